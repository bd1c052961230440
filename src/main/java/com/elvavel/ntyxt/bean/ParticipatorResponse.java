/*
 * Response wrapper that adds a list of ParticipatorBean entries, held in data, to the fields
 * inherited from BaseResponse.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ParticipatorResponse  extends BaseResponse{
	private static final long serialVersionUID = 1L;
	private List<ParticipatorBean> data;


	public List<ParticipatorBean> getData() {
		return data;
	}


	public void setData(List<ParticipatorBean> data) {
		this.data = data;
	}

}
