/*
 * Server reply whose data is a single string, so any numeric use must parse it first.
 */
package com.elvavel.ntyxt.bean;

/**
 * Total service time as data, held as text; null until set.
 */
public class TotalTimeResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
