/*
 * Serializable area tree node; child areas are further AreaBean nodes, so trees of any depth nest
 * through the child list.
 */
package com.elvavel.ntyxt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Area tree node: code, name and its child areas. The child list is never null.
 */
public class AreaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * Starts empty, not null, so leaf nodes hold an empty list.
	 */
	private ArrayList<AreaBean> subtreedictionaryvos = new ArrayList<AreaBean>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<AreaBean> getSubtreedictionaryvos() {
		return subtreedictionaryvos;
	}

	public void setSubtreedictionaryvos(ArrayList<AreaBean> subtreedictionaryvos) {
		// Null is replaced by a new empty list, so getSubtreedictionaryvos never returns null.
		this.subtreedictionaryvos = subtreedictionaryvos != null ? subtreedictionaryvos : new ArrayList<AreaBean>();
	}

}
