/*
 * Plain holder of one project's service time record. Every field, the times included, is a string
 * kept exactly as set, so any ordering or arithmetic on the times needs parsing first.
 */
package com.elvavel.ntyxt.bean;

/**
 * Service time record of one project: project name, valid time, start time and creation time.
 */
public class ProjectTimeBean {

	private String fid;
	private String xmmc;
	private String yxsj;
	private String hdkssj;
	private String createdtm;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getXmmc() {
		return xmmc;
	}

	public void setXmmc(String xmmc) {
		this.xmmc = xmmc;
	}

	public String getYxsj() {
		return yxsj;
	}

	public void setYxsj(String yxsj) {
		this.yxsj = yxsj;
	}

	public String getHdkssj() {
		return hdkssj;
	}

	public void setHdkssj(String hdkssj) {
		this.hdkssj = hdkssj;
	}

	public String getCreatedtm() {
		return createdtm;
	}

	public void setCreatedtm(String createdtm) {
		this.createdtm = createdtm;
	}

}
