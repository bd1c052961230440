/*
 * Response wrapper that holds one UserCenter in data; its toString embeds data's own toString, or
 * null when data is unset.
 */
package com.elvavel.ntyxt.bean;

public class UserCenterResponse extends BaseResponse{
	
	private UserCenter data;

	public UserCenter getData() {
		return data;
	}

	public void setData(UserCenter data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserCenterResponse [data=" + data + "]";
	}

}
