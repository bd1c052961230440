/*
 * Plain holder of one score record. All fields are strings kept as set, so summing or sorting
 * records needs parsing first, and type holds a code rather than a display name.
 */
package com.elvavel.ntyxt.bean;

/**
 * Score record: title, type code, points and the date they were given.
 */
public class ScoreBean {

	private String fid;
	private String title;
	private String type;
	private String jf;
	private String tjrq;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJf() {
		return jf;
	}

	public void setJf(String jf) {
		this.jf = jf;
	}

	public String getTjrq() {
		return tjrq;
	}

	public void setTjrq(String tjrq) {
		this.tjrq = tjrq;
	}

}
