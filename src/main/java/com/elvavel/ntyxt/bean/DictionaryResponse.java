/*
 * Server reply carrying dictionary entries as data, plus the inherited success flag, message and
 * error code.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Carries a list of DictionaryBean as data; null until set.
 */
public class DictionaryResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<DictionaryBean> data;

	public List<DictionaryBean> getData() {
		return data;
	}

	public void setData(List<DictionaryBean> data) {
		this.data = data;
	}

}
