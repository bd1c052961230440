/*
 * Login reply whose data is the User, beside the inherited success flag and message.
 */
package com.elvavel.ntyxt.bean;

/**
 * Reply to a login: the logged-in User as data; null until set.
 */
public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private User data;

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

}
