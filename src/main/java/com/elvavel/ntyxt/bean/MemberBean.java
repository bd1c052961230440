/*
 * Holds one league member's profile as a mutable bean with a getter and setter per field. Every
 * field is a String, including star level, score and dates, so any numeric or date handling is
 * left to callers, and an unset value reads null. The order of the accessors differs from the
 * order of the fields, which has no effect on behaviour.
 */
package com.elvavel.ntyxt.bean;

public class MemberBean {

	//星级
	private String xj;
	//所在单位
	private String dw;
	//联盟名称
	private String lmmc;
	//政治面貌
	private String zzmm;
	//专业
	private String zy;
	//服务时长
	private String fwsc;
	//联盟职位
	private String lmzw;
	//加入日期
	private String jrrq;

	private String fwxms;
	//头像
	private String tx;
	//联盟ID
	private String lmid;
	//用户ID
	private String userid;
	
	private String zsj;
	
	//用户名称
	private String xm;
	
	//创建人日期
	private String cjrrq;
	//出生日期
	private String csrq;
	//得分
	private String jf;
	
	private String zjf;
	//星级名称
	private String xjmc;
	
	private String fileserverpath;

	private String filepath;
	
	private String fid;
	
	public String getZjf() {
		return zjf;
	}

	public void setZjf(String zjf) {
		this.zjf = zjf;
	}

	public String getZsj() {
		return zsj;
	}

	public void setZsj(String zsj) {
		this.zsj = zsj;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * Service duration is text as well, and this class fixes no unit for it.
	 */
	public String getFwsc() {
		return fwsc;
	}

	public void setFwsc(String fwsc) {
		this.fwsc = fwsc;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getJrrq() {
		return jrrq;
	}

	public void setJrrq(String jrrq) {
		this.jrrq = jrrq;
	}

	public String getFwxms() {
		return fwxms;
	}

	public void setFwxms(String fwxms) {
		this.fwxms = fwxms;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCjrrq() {
		return cjrrq;
	}

	public void setCjrrq(String cjrrq) {
		this.cjrrq = cjrrq;
	}

	/**
	 * Birth date as an unparsed String, so any format check or age calculation belongs to the
	 * caller.
	 */
	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	/**
	 * A String here but an int in LeagueBean, so copying star level between the two beans needs a
	 * conversion such as Integer.parseInt, which throws on null or non-numeric text.
	 */
	public String getXj() {
		return xj;
	}

	public void setXj(String xj) {
		this.xj = xj;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		this.dw = dw;
	}

	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getLmzw() {
		return lmzw;
	}

	public void setLmzw(String lmzw) {
		this.lmzw = lmzw;
	}

	/**
	 * Score kept as text, so sums or comparisons over members must parse it first; as strings,
	 * "10" sorts before "9".
	 */
	public String getJf() {
		return jf;
	}

	public void setJf(String jf) {
		this.jf = jf;
	}

	public String getZy() {
		return zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getLmid() {
		return lmid;
	}

	public void setLmid(String lmid) {
		this.lmid = lmid;
	}

	public String getXjmc() {
		return xjmc;
	}

	public void setXjmc(String xjmc) {
		this.xjmc = xjmc;
	}

	public String getFileserverpath() {
		return fileserverpath;
	}

	public void setFileserverpath(String fileserverpath) {
		this.fileserverpath = fileserverpath;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	
}
