/*
 * Response wrapper that adds one ReportInfoBean, held in data, to the fields inherited from
 * BaseResponse.
 */
package com.elvavel.ntyxt.bean;

public class ReportInfoResponse extends BaseResponse {
	private ReportInfoBean data;

	public ReportInfoBean getData() {
		return data;
	}

	public void setData(ReportInfoBean data) {
		this.data = data;
	}
}
