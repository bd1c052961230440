/*
 * Response wrapper that adds one ScoreListBean, held in data, to the fields inherited from
 * BaseResponse.
 */
package com.elvavel.ntyxt.bean;

public class ScoreResponse extends BaseResponse {
	private ScoreListBean data;

	public ScoreListBean getData() {
		return data;
	}

	public void setData(ScoreListBean data) {
		this.data = data;
	}
}
