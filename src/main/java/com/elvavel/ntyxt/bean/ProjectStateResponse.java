/*
 * Response wrapper that carries a list of ProjectStateBean entries in data, on top of the fields
 * inherited from BaseResponse.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ProjectStateResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private List<ProjectStateBean> data;

	public List<ProjectStateBean> getData() {
		return data;
	}

	public void setData(List<ProjectStateBean> data) {
		this.data = data;
	}

}
