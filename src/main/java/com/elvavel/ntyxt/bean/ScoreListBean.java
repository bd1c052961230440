/*
 * Holds two totals as unparsed strings plus a list of ScoreBean records; the list starts null and
 * is stored by reference.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ScoreListBean {
  private  String yjf;//月积分
  private  String zjf;//总积分
  private List<ScoreBean> datalist;//积分记录

	public String getYjf() {
		return yjf;
	}

	public void setYjf(String yjf) {
		this.yjf = yjf;
	}

	public String getZjf() {
		return zjf;
	}

	public void setZjf(String zjf) {
		this.zjf = zjf;
	}

	public List<ScoreBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<ScoreBean> datalist) {
		this.datalist = datalist;
	}
}
