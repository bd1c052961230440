/*
 * Server reply carrying member entries as data, plus the inherited success flag, message and error
 * code.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of MemberBean as data; null until set.
 */
public class MemberListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<MemberBean> data;

	public List<MemberBean> getData() {
		return data;
	}

	public void setData(List<MemberBean> data) {
		this.data = data;
	}

}
