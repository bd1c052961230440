/*
 * Holds four integer module fields, each read and set through plain accessors. They default to 0
 * until set, and nothing here limits their values, so the meaning of each number rests with the
 * code that uses them.
 */
package com.elvavel.ntyxt.bean;

public class Menu {
	
	private int indexModule;
	private int dailyCheckModule;
	private int statisticsModule;
	private int specialCheckModule;
	
	public int getIndexModule() {
		return indexModule;
	}
	public void setIndexModule(int indexModule) {
		this.indexModule = indexModule;
	}
	public int getDailyCheckModule() {
		return dailyCheckModule;
	}
	public void setDailyCheckModule(int dailyCheckModule) {
		this.dailyCheckModule = dailyCheckModule;
	}
	public int getStatisticsModule() {
		return statisticsModule;
	}
	public void setStatisticsModule(int statisticsModule) {
		this.statisticsModule = statisticsModule;
	}
	public int getSpecialCheckModule() {
		return specialCheckModule;
	}
	public void setSpecialCheckModule(int specialCheckModule) {
		this.specialCheckModule = specialCheckModule;
	}
	
}
