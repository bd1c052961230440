/*
 * Reply to the version check, with a VersionBean as data next to the inherited success flag.
 */
package com.elvavel.ntyxt.bean;

/**
 * Reply to the version check: the newest version as data; null until set.
 */
public class UpdateResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private VersionBean data;

	public VersionBean getData() {
		return data;
	}

	public void setData(VersionBean data) {
		this.data = data;
	}

}
