/*
 * Response wrapper that carries a list of ProjectTypeBean entries in data, on top of the fields
 * inherited from BaseResponse.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ProjectTypeResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private List<ProjectTypeBean> data;

	public List<ProjectTypeBean> getData() {
		return data;
	}

	public void setData(List<ProjectTypeBean> data) {
		this.data = data;
	}

}
