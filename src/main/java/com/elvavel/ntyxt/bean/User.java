/*
 * Plain data holder for one user account: twenty-eight private fields, each with a getter and
 * setter that store or return the value unchanged, plus a toString that prints them all. Every
 * field is a string except islmcy, isfzr, iswh and isdel, which are ints. Nothing here validates
 * input or keeps fields consistent with each other.
 */
package com.elvavel.ntyxt.bean;

public class User {
	private String fid;
	private String xm;
	/**
	 * loginname and fid are separate strings, and nothing here ties one to the other or checks
	 * either for null.
	 */
	private String loginname;
	private String nc;
	private String xb;
	private String sfzh;
	private String sjhm;
	private String csrq;
	private String zzmm;
	private String zy;
	private String dw;
	private String tx;
	private String zcrq;
	private String zhdlrq;
	private String createbyuser;
	/**
	 * Creation and update times are strings, so their format is whatever the caller supplied, and
	 * ordering them needs parsing.
	 */
	private String createdtm;
	private String updatebyuser;
	private String updatedtm;
	private String bak1;
	private String bak2;
	private String zjf;
	private String fwsc;
	private String xms;
	private String lmmc;
	/**
	 * These four flags are ints rather than booleans, so any value can be stored, and an unset
	 * user reads 0 for each. UserCenter holds iswh and islmcy as booleans, so copying between the
	 * two types needs an explicit conversion.
	 */
	private int islmcy;
	private int isfzr;
	private int iswh;
	private int isdel;

	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getXm() {
		return xm;
	}

	public int getIslmcy() {
		return islmcy;
	}

	public void setIslmcy(int islmcy) {
		this.islmcy = islmcy;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getNc() {
		return nc;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getZy() {
		return zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		this.dw = dw;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getZcrq() {
		return zcrq;
	}

	public void setZcrq(String zcrq) {
		this.zcrq = zcrq;
	}

	public String getZhdlrq() {
		return zhdlrq;
	}

	public void setZhdlrq(String zhdlrq) {
		this.zhdlrq = zhdlrq;
	}

	public String getCreatebyuser() {
		return createbyuser;
	}

	public void setCreatebyuser(String createbyuser) {
		this.createbyuser = createbyuser;
	}

	public String getCreatedtm() {
		return createdtm;
	}

	public void setCreatedtm(String createdtm) {
		this.createdtm = createdtm;
	}

	public String getUpdatebyuser() {
		return updatebyuser;
	}

	public void setUpdatebyuser(String updatebyuser) {
		this.updatebyuser = updatebyuser;
	}

	public String getUpdatedtm() {
		return updatedtm;
	}

	public void setUpdatedtm(String updatedtm) {
		this.updatedtm = updatedtm;
	}

	public String getBak1() {
		return bak1;
	}

	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}

	public String getBak2() {
		return bak2;
	}

	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}

	public String getZjf() {
		return zjf;
	}

	public void setZjf(String zjf) {
		this.zjf = zjf;
	}

	public String getFwsc() {
		return fwsc;
	}

	public void setFwsc(String fwsc) {
		this.fwsc = fwsc;
	}

	public String getXms() {
		return xms;
	}

	public void setXms(String xms) {
		this.xms = xms;
	}

	public int getIsfzr() {
		return isfzr;
	}

	public void setIsfzr(int isfzr) {
		this.isfzr = isfzr;
	}

	public int getIswh() {
		return iswh;
	}

	public void setIswh(int iswh) {
		this.iswh = iswh;
	}

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	@Override
	public String toString() {
		// Lists every field, in an order that differs from the declarations, and null strings
		// print as null. A field added to the class must also be added here, or it will be missing
		// from the output.
		return "User [fid=" + fid + ", xm=" + xm + ", loginname=" + loginname
				+ ", nc=" + nc + ", xb=" + xb + ", sfzh=" + sfzh + ", sjhm="
				+ sjhm + ", csrq=" + csrq + ", zzmm=" + zzmm + ", zy=" + zy
				+ ", dw=" + dw + ", tx=" + tx + ", zcrq=" + zcrq + ", zhdlrq="
				+ zhdlrq + ", islmcy=" + islmcy + ", isfzr=" + isfzr + ", iswh="
				+ iswh + ", isdel=" + isdel + ", createbyuser=" + createbyuser
				+ ", createdtm=" + createdtm + ", updatebyuser=" + updatebyuser
				+ ", updatedtm=" + updatedtm + ", bak1=" + bak1 + ", bak2="
				+ bak2 + ", zjf=" + zjf + ", fwsc=" + fwsc + ", xms=" + xms
				+ ", lmmc=" + lmmc + "]";
	}
}
