/*
 * Server reply carrying banner entries as data, plus the success flag, message and error code
 * inherited from BaseResponse.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of BannerBean as data; null until set.
 */
public class BannerListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<BannerBean> data;

	public List<BannerBean> getData() {
		return data;
	}

	public void setData(List<BannerBean> data) {
		this.data = data;
	}

}
