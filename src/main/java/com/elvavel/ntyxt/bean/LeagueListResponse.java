/*
 * Carries a list of LeagueBean as BaseResponse data, storing the caller's list reference as given.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class LeagueListResponse extends BaseResponse{

	
	private static final long serialVersionUID = 1L;

	private List<LeagueBean> data;

	public List<LeagueBean> getData() {
		return data;
	}

	public void setData(List<LeagueBean> data) {
		this.data = data;
	}
	
}
