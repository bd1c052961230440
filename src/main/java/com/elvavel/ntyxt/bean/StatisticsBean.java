/*
 * Holds three values, dgcs, wdgcs and xms, all kept as strings, so any sum or comparison needs
 * parsing by the caller.
 */
package com.elvavel.ntyxt.bean;

public class StatisticsBean {
	private String dgcs;
	private String wdgcs;
	private String xms;

	public String getDgcs() {
		return dgcs;
	}

	public void setDgcs(String dgcs) {
		this.dgcs = dgcs;
	}

	public String getXms() {
		return xms;
	}

	public void setXms(String xms) {
		this.xms = xms;
	}

	public String getWdgcs() {
		return wdgcs;
	}

	public void setWdgcs(String wdgcs) {
		this.wdgcs = wdgcs;
	}

}
