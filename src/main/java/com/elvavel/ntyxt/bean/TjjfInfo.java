/*
 * Plain holder of one entry with a title, time text and an int state; state reads 0 until set, and
 * no check here limits it to 0 or 1.
 */
package com.elvavel.ntyxt.bean;

/**
 * Mediation entry: title, date and state (0 or 1).
 */
public class TjjfInfo {

	private String titleName;
	private String time;
	private int state;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
