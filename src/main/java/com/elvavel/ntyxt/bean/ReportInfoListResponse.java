/*
 * Server reply carrying report entries as data, plus the inherited success flag, message and error
 * code.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of ReportInfoBean as data; null until set.
 */
public class ReportInfoListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<ReportInfoBean> data;

	public List<ReportInfoBean> getData() {
		return data;
	}

	public void setData(List<ReportInfoBean> data) {
		this.data = data;
	}

}
