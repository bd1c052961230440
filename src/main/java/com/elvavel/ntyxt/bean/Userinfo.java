/*
 * Plain holder of one user's card fields, filled through setters and read back through getters,
 * with no logic in between. Each field is independent and no setter touches another, so paired
 * fields such as sex and sexname, or city and cityname, must each be set for both to be shown.
 * Only xj is a primitive; all the others are null until set.
 */
package com.elvavel.ntyxt.bean;

/**
 * Personal card of a user, as the user card request returns it. Every field is text except xj
 * (star level), which reads 0 when unset.
 */
public class Userinfo {

	private String xm;
	private String sfzhstr;
	private String loginname;
	private String dw;
	private String zzmm;
	/**
	 * Stored apart from zzmm; nothing here keeps the two in step.
	 */
	private String zzmmmc;
	private String zy;
	private String zycode;
	private String csrq;
	private String sjhm;
	private String sex;
	/**
	 * sexname is stored next to sex and never derived from it, so a card with only sex set has a
	 * null sexname.
	 */
	private String sexname;
	private String addr;
	/**
	 * city, area and county each have their own name field, and the three levels are stored flat
	 * rather than as an AreaBean tree.
	 */
	private String city;
	private String cityname;
	private String area;
	private String areaname;
	private String county;
	private String countyname;
	/**
	 * lmid and lmmc are separate fields; setting one neither looks up nor changes the other.
	 */
	private String lmid;
	private String lmmc;
	private String lmzw;
	private String fwsc;
	private String fwxms;
	/**
	 * jf and zjf are separate strings; zjf is not computed from jf here.
	 */
	private String jf;
	private String zjf;
	private String tx;
	/**
	 * As an int, xj cannot tell an unset value from an explicit 0.
	 */
	private int xj;

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getSfzhstr() {
		return sfzhstr;
	}

	public void setSfzhstr(String sfzhstr) {
		this.sfzhstr = sfzhstr;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		this.dw = dw;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getZzmmmc() {
		return zzmmmc;
	}

	public void setZzmmmc(String zzmmmc) {
		this.zzmmmc = zzmmmc;
	}

	public String getZy() {
		return zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}

	public String getZycode() {
		return zycode;
	}

	public void setZycode(String zycode) {
		this.zycode = zycode;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSexname() {
		return sexname;
	}

	public void setSexname(String sexname) {
		this.sexname = sexname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getCountyname() {
		return countyname;
	}

	public void setCountyname(String countyname) {
		this.countyname = countyname;
	}

	public String getLmid() {
		return lmid;
	}

	public void setLmid(String lmid) {
		this.lmid = lmid;
	}

	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public String getLmzw() {
		return lmzw;
	}

	public void setLmzw(String lmzw) {
		this.lmzw = lmzw;
	}

	public String getFwsc() {
		return fwsc;
	}

	public void setFwsc(String fwsc) {
		this.fwsc = fwsc;
	}

	public String getFwxms() {
		return fwxms;
	}

	public void setFwxms(String fwxms) {
		this.fwxms = fwxms;
	}

	public String getJf() {
		return jf;
	}

	public void setJf(String jf) {
		this.jf = jf;
	}

	public String getZjf() {
		return zjf;
	}

	public void setZjf(String zjf) {
		this.zjf = zjf;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public int getXj() {
		return xj;
	}

	public void setXj(int xj) {
		this.xj = xj;
	}

}
