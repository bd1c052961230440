/*
 * Server reply listing the stored files as FileBean entries, each with its id and paths, beside
 * the inherited flags.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

/**
 * Reply to a file upload: the stored files as a list of FileBean; null until set.
 */
public class UploadFileResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<FileBean> data;

	public List<FileBean> getData() {
		return data;
	}

	public void setData(List<FileBean> data) {
		this.data = data;
	}

}
