/*
 * Carries a single LeagueBean as the data payload on top of BaseResponse.
 */
package com.elvavel.ntyxt.bean;

public class LeagueResponse extends BaseResponse{


	private static final long serialVersionUID = 1L;

	private LeagueBean data;

	public LeagueBean getData() {
		return data;
	}

	public void setData(LeagueBean data) {
		this.data = data;
	}
	
}
