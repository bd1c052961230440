/*
 * Server reply carrying show entries as data, plus the inherited success flag, message and error
 * code.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of ShowBean as data; null until set.
 */
public class ShowListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<ShowBean> data;

	public List<ShowBean> getData() {
		return data;
	}

	public void setData(List<ShowBean> data) {
		this.data = data;
	}

}
