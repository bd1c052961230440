/*
 * Plain holder for one posted item: string fields, a long fbsj and a list of FileBean attachments,
 * each passed through its getter and setter unchanged.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ShowBean {
	private String fid;
	private String xm;
	private String tx;
	private String nr;
	private String createbyuser;
	/**
	 * fbsj is a long and defaults to 0 when never set, unlike the string fields, which default to
	 * null.
	 */
	private long fbsj;
	/**
	 * Starts null rather than empty, and the setter stores the caller's list by reference.
	 */
	private List<FileBean> attachmentBean;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getTx() {
		return tx;
	}
	public void setTx(String tx) {
		this.tx = tx;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public String getCreatebyuser() {
		return createbyuser;
	}
	public void setCreatebyuser(String createbyuser) {
		this.createbyuser = createbyuser;
	}
	public long getFbsj() {
		return fbsj;
	}
	public void setFbsj(long fbsj) {
		this.fbsj = fbsj;
	}
	public List<FileBean> getAttachmentBean() {
		return attachmentBean;
	}
	public void setAttachmentBean(List<FileBean> attachmentBean) {
		this.attachmentBean = attachmentBean;
	}
	
	

}
