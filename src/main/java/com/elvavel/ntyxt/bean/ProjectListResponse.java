/*
 * Server reply carrying project entries as data, plus the inherited success flag, message and
 * error code.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of ProjectBean as data; null until set.
 */
public class ProjectListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<ProjectBean> data;

	public List<ProjectBean> getData() {
		return data;
	}

	public void setData(List<ProjectBean> data) {
		this.data = data;
	}

}
