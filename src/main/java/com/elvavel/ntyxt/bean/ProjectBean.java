/*
 * Plain data holder for one project record. Each private field has a getter and setter that store
 * or return the value unchanged, with no checks, parsing or defaults. Times and counts are kept as
 * strings, while xmlx, xmzt, zmshzt and sfzm are ints, so callers must convert or compare these
 * themselves.
 */
package com.elvavel.ntyxt.bean;

public class ProjectBean {
	private String fid;// 信息fid
	private String xmmc;// 项目名称
	private String xmjj;// 项目简介
	private String lmtb;// 栏目图标
	private String lmmc;// 栏目名称
	private String szdq;//所属大区
	private String xmfl;// 项目分类
	/**
	 * As an int, xmlx reads 0 when it was never set, so a real 0 cannot be told apart from a
	 * missing value; the same holds for xmzt, zmshzt and sfzm.
	 */
	private int xmlx;// 项目类型
	/**
	 * The four time fields are raw strings: nothing here checks their format or that an end time
	 * comes after its start time.
	 */
	private String bmkssj;// 报名开始时间
	private String bmjssj;// 报名结束时间
	private String hdkssj;// 活动开始时间

	private String hdjssj;// 活动结束时间

	private String fwdx;// 服务对象
	private String lxr;// 联系人
	private String lxdh;// 联系电话
	private String fwdd;// 服务地点
	/**
	 * zmrs, cyrs and llrs are counts stored as strings, so any arithmetic or ordering needs
	 * parsing first, and the caller must handle a null or non-numeric value.
	 */
	private String zmrs;// 招募人数

	private String cyrs;// 参与人数
	private String llrs;// 浏览人数

	private int xmzt;//项目状态
	/**
	 * xmztmc and xmlxmc are stored apart from xmzt and xmlx, and setting one never updates its
	 * partner, so whoever fills the bean must keep each pair consistent.
	 */
	private String xmztmc;//项目状态名称
	private int zmshzt;//招募审核状态

	private String xmlxmc;//项目类型名称
	private String xmjs;//项目介绍
	private String createdtm;//创建时间
	private int   sfzm;//是否招募
	private String fileserverpath;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getXmmc() {
		return xmmc;
	}

	public void setXmmc(String xmmc) {
		this.xmmc = xmmc;
	}

	public String getXmjj() {
		return xmjj;
	}

	public void setXmjj(String xmjj) {
		this.xmjj = xmjj;
	}

	public String getLmtb() {
		return lmtb;
	}

	public void setLmtb(String lmtb) {
		this.lmtb = lmtb;
	}

	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public String getSzdq() {
		return szdq;
	}

	public void setSzdq(String szdq) {
		this.szdq = szdq;
	}

	public String getXmfl() {
		return xmfl;
	}

	public void setXmfl(String xmfl) {
		this.xmfl = xmfl;
	}

	public int getXmlx() {
		return xmlx;
	}

	public void setXmlx(int xmlx) {
		this.xmlx = xmlx;
	}

	public String getBmkssj() {
		return bmkssj;
	}

	public void setBmkssj(String bmkssj) {
		this.bmkssj = bmkssj;
	}

	public String getBmjssj() {
		return bmjssj;
	}

	public void setBmjssj(String bmjssj) {
		this.bmjssj = bmjssj;
	}

	public String getHdkssj() {
		return hdkssj;
	}

	public void setHdkssj(String hdkssj) {
		this.hdkssj = hdkssj;
	}

	public String getHdjssj() {
		return hdjssj;
	}

	public void setHdjssj(String hdjssj) {
		this.hdjssj = hdjssj;
	}

	public String getFwdx() {
		return fwdx;
	}

	public void setFwdx(String fwdx) {
		this.fwdx = fwdx;
	}

	public String getCyrs() {
		return cyrs;
	}

	public void setCyrs(String cyrs) {
		this.cyrs = cyrs;
	}

	public String getLlrs() {
		return llrs;
	}

	public void setLlrs(String llrs) {
		this.llrs = llrs;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getFwdd() {
		return fwdd;
	}

	public void setFwdd(String fwdd) {
		this.fwdd = fwdd;
	}

	public String getXmlxmc() {
		return xmlxmc;
	}

	public void setXmlxmc(String xmlxmc) {
		this.xmlxmc = xmlxmc;
	}

	public int getXmzt() {
		return xmzt;
	}

	public void setXmzt(int xmzt) {
		this.xmzt = xmzt;
	}

	public String getXmztmc() {
		return xmztmc;
	}

	public void setXmztmc(String xmztmc) {
		this.xmztmc = xmztmc;
	}

	public int getZmshzt() {
		return zmshzt;
	}

	public void setZmshzt(int zmshzt) {
		this.zmshzt = zmshzt;
	}

	public String getZmrs() {
		return zmrs;
	}

	public int getSfzm() {
		return sfzm;
	}

	public void setSfzm(int sfzm) {
		this.sfzm = sfzm;
	}

	public void setZmrs(String zmrs) {
		this.zmrs = zmrs;
	}

	public String getXmjs() {
		return xmjs;
	}

	public void setXmjs(String xmjs) {
		this.xmjs = xmjs;
	}

	public String getCreatedtm() {
		return createdtm;
	}

	public void setCreatedtm(String createdtm) {
		this.createdtm = createdtm;
	}

	public String getFileserverpath() {
		return fileserverpath;
	}

	public void setFileserverpath(String fileserverpath) {
		this.fileserverpath = fileserverpath;
	}
}
