/*
 * Plain holder of one evaluation, with writer, text and date all stored as strings; the date is
 * kept as given and not parsed.
 */
package com.elvavel.ntyxt.bean;

/**
 * Evaluation of a project: who wrote it, its text and its date.
 */
public class Evaluate {

	private String username;
	private String content;
	private String date;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
