/*
 * Server reply whose data is an int membership state; a reply where it was never set reads 0.
 */
package com.elvavel.ntyxt.bean;

/**
 * Membership state as data (an int, 0 until set).
 */
public class IsMemberResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private int data;

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

}
