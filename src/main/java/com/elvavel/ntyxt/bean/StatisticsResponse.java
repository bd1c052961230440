/*
 * Response wrapper that adds one StatisticsBean, held in data, to the fields inherited from
 * BaseResponse.
 */
package com.elvavel.ntyxt.bean;

public class StatisticsResponse extends BaseResponse{
	private StatisticsBean data;

	public StatisticsBean getData() {
		return data;
	}

	public void setData(StatisticsBean data) {
		this.data = data;
	}

}
