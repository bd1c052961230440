/*
 * Response wrapper whose data is one ProjectDetailBean, added to the fields inherited from
 * BaseResponse; data stays null until it is set.
 */
package com.elvavel.ntyxt.bean;

public class ProjectResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	private ProjectDetailBean data;
	public ProjectDetailBean getData() {
		return data;
	}
	public void setData(ProjectDetailBean data) {
		this.data = data;
	}
	
	

}
