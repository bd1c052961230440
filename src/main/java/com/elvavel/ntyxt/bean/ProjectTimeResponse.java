/*
 * Response wrapper that carries a list of ProjectTimeBean entries in data, on top of the fields
 * inherited from BaseResponse.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ProjectTimeResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private List<ProjectTimeBean> data;

	public List<ProjectTimeBean> getData() {
		return data;
	}

	public void setData(List<ProjectTimeBean> data) {
		this.data = data;
	}

}
