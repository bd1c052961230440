/*
 * Holds one start and end pair plus hdsc as unvalidated strings; ProjectDetailBean keeps a list of
 * these beside ProjectBean's single start and end pair.
 */
package com.elvavel.ntyxt.bean;

public class ProjectIntervalBean {
	private String hdjssj;
	private String hdkssj;
	private String hdsc;

	public String getHdjssj() {
		return hdjssj;
	}

	public void setHdjssj(String hdjssj) {
		this.hdjssj = hdjssj;
	}

	public String getHdkssj() {
		return hdkssj;
	}

	public void setHdkssj(String hdkssj) {
		this.hdkssj = hdkssj;
	}

	public String getHdsc() {
		return hdsc;
	}

	public void setHdsc(String hdsc) {
		this.hdsc = hdsc;
	}

}
