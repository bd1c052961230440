/*
 * Serializable reply base that code can use to read success, message and error code from any reply
 * type.
 */
package com.elvavel.ntyxt.bean;

import java.io.Serializable;

/**
 * Envelope of every server reply: success flag, message and error code. The replies that carry
 * data extend it with their own data field.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String message;

	private String errorcode;

	public BaseResponse() {
	}

	/**
	 * Named getSuccess rather than isSuccess; success is false until set.
	 */
	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	@Override
	public String toString() {
		// Prints only the envelope fields; a subclass's data is left out unless the subclass
		// overrides this.
		return "BaseResponse [success=" + success + ", message=" + message + ", errorcode=" + errorcode + "]";
	}

}
