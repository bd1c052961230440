/*
 * Plain holder for user-center data: four boolean flags, an int xmgs and five strings, each with a
 * getter and setter, plus a toString that prints all ten fields.
 */
package com.elvavel.ntyxt.bean;

public class UserCenter {

	private boolean isdl;
	private boolean iswh;
	private boolean islmcy;
	private String lmmc;
	private boolean isglz;
	private String xm;;
	private String zjf;
	private int xmgs;
	private String fwsc;
	private String tx;

	/**
	 * Boolean getters put the is prefix on names that already start with is, so under JavaBean
	 * naming isIsdl maps to a property called isdl, and the same goes for iswh, islmcy and isglz.
	 */
	public boolean isIsdl() {
		return isdl;
	}

	public void setIsdl(boolean isdl) {
		this.isdl = isdl;
	}

	public boolean isIswh() {
		return iswh;
	}

	public void setIswh(boolean iswh) {
		this.iswh = iswh;
	}

	public boolean isIslmcy() {
		return islmcy;
	}

	public void setIslmcy(boolean islmcy) {
		this.islmcy = islmcy;
	}

	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public boolean isIsglz() {
		return isglz;
	}

	public void setIsglz(boolean isglz) {
		this.isglz = isglz;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getZjf() {
		return zjf;
	}

	public void setZjf(String zjf) {
		this.zjf = zjf;
	}

	public int getXmgs() {
		return xmgs;
	}

	public void setXmgs(int xmgs) {
		this.xmgs = xmgs;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getFwsc() {
		return fwsc;
	}

	public void setFwsc(String fwsc) {
		this.fwsc = fwsc;
	}

	@Override
	public String toString() {
		// Null string fields print as null, and the booleans print as true or false.
		return "UserCenter [isdl=" + isdl + ", iswh=" + iswh + ", islmcy="
				+ islmcy + ", lmmc=" + lmmc + ", isglz=" + isglz + ", xm=" + xm
				+ ", zjf=" + zjf + ", xmgs=" + xmgs + ", fwsc=" + fwsc + ", tx="
				+ tx + "]";
	}
}
