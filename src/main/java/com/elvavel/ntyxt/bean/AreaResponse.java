/*
 * Server reply carrying top-level area nodes as data, plus BaseResponse's success flag, message
 * and error code.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of AreaBean (the area tree) as data; null until set.
 */
public class AreaResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<AreaBean> data;

	public List<AreaBean> getData() {
		return data;
	}

	public void setData(List<AreaBean> data) {
		this.data = data;
	}

}
