/*
 * Response wrapper that holds one Userinfo in data; its toString embeds data's toString, or null
 * when data is unset.
 */
package com.elvavel.ntyxt.bean;

public class UserInfoResponse extends BaseResponse {

	private Userinfo data;

	public Userinfo getData() {
		return data;
	}

	public void setData(Userinfo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserInfoResponse [data=" + data + "]";
	}
}
