/*
 * Carries a single BannerBean as the data payload on top of BaseResponse.
 */
package com.elvavel.ntyxt.bean;

public class BannerResponse extends BaseResponse{
	
	private static final long serialVersionUID = 1L;

	private BannerBean data;

	public BannerBean getData() {
		return data;
	}

	public void setData(BannerBean data) {
		this.data = data;
	}
	
}
