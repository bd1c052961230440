/*
 * Groups one ProjectBean with a list of ParticipatorBean and a list of ProjectIntervalBean
 * entries. Each field starts null, and the setters keep the given reference without copying it.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ProjectDetailBean {
	private List<ParticipatorBean> cyry;//参与人员
	private List<ProjectIntervalBean> hdsj;//活动时间
	private ProjectBean xmxx;//项目信息
	
	public List<ParticipatorBean> getCyry() {
		return cyry;
	}
	public void setCyry(List<ParticipatorBean> cyry) {
		this.cyry = cyry;
	}
	public List<ProjectIntervalBean> getHdsj() {
		return hdsj;
	}
	public void setHdsj(List<ProjectIntervalBean> hdsj) {
		this.hdsj = hdsj;
	}
	public ProjectBean getXmxx() {
		return xmxx;
	}
	public void setXmxx(ProjectBean xmxx) {
		this.xmxx = xmxx;
	}
	
	
	

}
