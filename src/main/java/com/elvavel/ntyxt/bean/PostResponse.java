/*
 * Response wrapper that adds a list of PostBean entries, held in data, to the fields inherited
 * from BaseResponse.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class PostResponse  extends BaseResponse{

	private List<PostBean> data;

	public List<PostBean> getData() {
		return data;
	}

	public void setData(List<PostBean> data) {
		this.data = data;
	}

	
    
}
