/*
 * Holds one league record, plus fields about the user's membership and review status, as a mutable
 * bean with a getter and setter per field. The int fields default to 0 when never set, except
 * isLmcy and shStatus, which start at -2. Date-like and file fields stay Strings. Nothing is
 * validated, so values pass through unchanged between whatever fills the bean and whatever reads
 * it.
 */
package com.elvavel.ntyxt.bean;

public class LeagueBean {

	private String fid;
	
	private String pid;

	/**
	 * An int here, while MemberBean keeps xj as a String, so moving the value between the two
	 * needs a conversion; unset, it reads 0.
	 */
	private int xj;
	
	private String xms;
	
	//用户是否是联盟成员
	private int isLmcy = -2;
	
	//联盟成员审核状态
	private int shStatus = -2;

	private String xjmc;
	
	private String filepath;
	
	private String fileserverpath;
	
	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getCys() {
		return cys;
	}

	public void setCys(int cys) {
		this.cys = cys;
	}

	public String getXms() {
		return xms;
	}

	public void setXms(String xms) {
		this.xms = xms;
	}

	/**
	 * Returns -2 when setIsLmcy was never called, because the field starts at -2 instead of 0,
	 * which leaves 0 free as a value a caller can set.
	 */
	public int getIsLmcy() {
		return isLmcy;
	}

	public void setIsLmcy(int isLmcy) {
		this.isLmcy = isLmcy;
	}

	/**
	 * Same -2 starting value as isLmcy, so a bean built without calling setShStatus reports -2.
	 */
	public int getShStatus() {
		return shStatus;
	}

	public void setShStatus(int shStatus) {
		this.shStatus = shStatus;
	}

	/**
	 * Declared after its accessors, which has no effect in Java; like the other plain ints it
	 * reads 0 until setCys is called.
	 */
	private int cys;
	//联盟id
	private String lmid;

	private String lmmc;
	
	private int lmcj;
	
	private String lmfl;

	private String lmfzr;
	
	private int lmxj;
	
	/**
	 * Plain int with no sentinel, so an unset status and an explicit 0 cannot be told apart.
	 */
	private int tcsqstatus;
	
	private String zjf;
			
	private String createdtm;
	
	private String updatedtm;
	
	/**
	 * A String, unlike the int status fields, so comparisons against it must use string values.
	 */
	private String isdel;
	
	private String lmfzrmc;
	
	private String lmtp;
	
	private String lmewm;
	
	private String createbyuser;

	private String updatebyuser;
	
	private String lmflmc;
	
	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public int getLmcj() {
		return lmcj;
	}

	public void setLmcj(int lmcj) {
		this.lmcj = lmcj;
	}

	public String getLmfl() {
		return lmfl;
	}

	public void setLmfl(String lmfl) {
		this.lmfl = lmfl;
	}

	public String getLmfzr() {
		return lmfzr;
	}

	public void setLmfzr(String lmfzr) {
		this.lmfzr = lmfzr;
	}

	public int getLmxj() {
		return lmxj;
	}

	public void setLmxj(int lmxj) {
		this.lmxj = lmxj;
	}

	public String getCreatedtm() {
		return createdtm;
	}

	public void setCreatedtm(String createdtm) {
		this.createdtm = createdtm;
	}

	public String getUpdatedtm() {
		return updatedtm;
	}

	public void setUpdatedtm(String updatedtm) {
		this.updatedtm = updatedtm;
	}

	public String getIsdel() {
		return isdel;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	public String getLmfzrmc() {
		return lmfzrmc;
	}

	public void setLmfzrmc(String lmfzrmc) {
		this.lmfzrmc = lmfzrmc;
	}

	public String getLmtp() {
		return lmtp;
	}

	public void setLmtp(String lmtp) {
		this.lmtp = lmtp;
	}

	public String getLmewm() {
		return lmewm;
	}

	public void setLmewm(String lmewm) {
		this.lmewm = lmewm;
	}

	public String getCreatebyuser() {
		return createbyuser;
	}

	public void setCreatebyuser(String createbyuser) {
		this.createbyuser = createbyuser;
	}

	public String getUpdatebyuser() {
		return updatebyuser;
	}

	public void setUpdatebyuser(String updatebyuser) {
		this.updatebyuser = updatebyuser;
	}

	public int getTcsqstatus() {
		return tcsqstatus;
	}

	public void setTcsqstatus(int tcsqstatus) {
		this.tcsqstatus = tcsqstatus;
	}

	public String getLmid() {
		return lmid;
	}

	public void setLmid(String lmid) {
		this.lmid = lmid;
	}
	
	public String getZjf() {
		return zjf;
	}

	public void setZjf(String zjf) {
		this.zjf = zjf;
	}

	public int getXj() {
		return xj;
	}

	public void setXj(int xj) {
		this.xj = xj;
	}

	public String getLmflmc() {
		return lmflmc;
	}

	public void setLmflmc(String lmflmc) {
		this.lmflmc = lmflmc;
	}

	public String getXjmc() {
		return xjmc;
	}

	public void setXjmc(String xjmc) {
		this.xjmc = xjmc;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFileserverpath() {
		return fileserverpath;
	}

	public void setFileserverpath(String fileserverpath) {
		this.fileserverpath = fileserverpath;
	}
}
