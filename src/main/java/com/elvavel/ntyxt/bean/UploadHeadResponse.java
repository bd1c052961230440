/*
 * Response wrapper that holds one HeadFile in data, with a toString for readable output.
 */
package com.elvavel.ntyxt.bean;

public class UploadHeadResponse extends BaseResponse {

	private HeadFile data;

	public HeadFile getData() {
		return data;
	}

	public void setData(HeadFile data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// String concatenation calls data's own toString, or prints null when data is unset.
		return "UploadHeadResponse [data=" + data + "]";
	}
	
	
	
}
