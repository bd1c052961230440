/*
 * Describes one participant with user id, name, avatar address, fileserverpath and yxsj, all
 * Strings held through plain accessors. The avatar address and fileserverpath are stored
 * separately and never combined here, so building a full image location is the caller's job.
 */
package com.elvavel.ntyxt.bean;

public class ParticipatorBean {

	private String fileserverpath;
	//用户id
	private String userid;
	//头像地址
	private String rytx;
	//用户姓名
	private String xm;

	private String yxsj;
	
	public String getFileserverpath() {
		return fileserverpath;
	}

	public void setFileserverpath(String fileserverpath) {
		this.fileserverpath = fileserverpath;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRytx() {
		return rytx;
	}

	public void setRytx(String rytx) {
		this.rytx = rytx;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getYxsj() {
		return yxsj;
	}

	public void setYxsj(String yxsj) {
		this.yxsj = yxsj;
	}
	
}
