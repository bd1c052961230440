/*
 * Plain data holder for one report record and how it was handled. Every field has a getter and
 * setter that pass values through unchanged, with no checks or conversions. Times appear both as
 * sbsj/clsj and as separate sbsjstr/clsjstr strings, and this class never derives one from the
 * other.
 */
package com.elvavel.ntyxt.bean;

import java.util.List;

public class ReportInfoBean {
	private String fid;// 信息fid
	private String sbbt;//上报标题
	private String sbnr;//上报内容
	private String sbqy;//上报区域
	private String zzmc;//组织名称
	/**
	 * zzid and zzmc, sbrid and sbr, and clrid and clr are each set separately, and nothing keeps
	 * an id matching its name.
	 */
	private String zzid;//组织id
	private String sbr;//上报人
	private String sbrid;//上报人id
	private String sbsj;//上报时间
	private String sbsjstr;//上报时间字符串
	/**
	 * clzt and zbzt are ints, so an unset bean reports 0 for both, and a real status of 0 cannot
	 * be told apart from a missing one.
	 */
	private int clzt;//处理状态
	private String clr;//处理人
	private String clnr;//处理内容
	private String clrid;//处理人id
	private String clsj;//处理时间
	private String clsjstr;//处理时间字符串
	private int zbzt;//专办状态
	private String zcr;//转办人
	private String zcsjstr;//专办时间字符串
	private String jslmmc;//接收栏目名称
	/**
	 * attachmentbean starts null, not empty, so callers that iterate it must check for null; the
	 * setter keeps the caller's list itself rather than a copy.
	 */
	private List<FileBean> attachmentbean;//附件信息

	public List<FileBean> getAttachmentbean() {
		return attachmentbean;
	}

	public void setAttachmentbean(List<FileBean> attachmentbean) {
		this.attachmentbean = attachmentbean;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getSbbt() {
		return sbbt;
	}

	public void setSbbt(String sbbt) {
		this.sbbt = sbbt;
	}

	public String getSbnr() {
		return sbnr;
	}

	public void setSbnr(String sbnr) {
		this.sbnr = sbnr;
	}

	public String getSbqy() {
		return sbqy;
	}

	public void setSbqy(String sbqy) {
		this.sbqy = sbqy;
	}

	public String getZzmc() {
		return zzmc;
	}

	public void setZzmc(String zzmc) {
		this.zzmc = zzmc;
	}

	public String getZzid() {
		return zzid;
	}

	public void setZzid(String zzid) {
		this.zzid = zzid;
	}

	public String getSbr() {
		return sbr;
	}

	public void setSbr(String sbr) {
		this.sbr = sbr;
	}

	public String getSbrid() {
		return sbrid;
	}

	public void setSbrid(String sbrid) {
		this.sbrid = sbrid;
	}

	public String getSbsj() {
		return sbsj;
	}

	public void setSbsj(String sbsj) {
		this.sbsj = sbsj;
	}

	public String getSbsjstr() {
		return sbsjstr;
	}

	public void setSbsjstr(String sbsjstr) {
		this.sbsjstr = sbsjstr;
	}

	public int getClzt() {
		return clzt;
	}

	public void setClzt(int clzt) {
		this.clzt = clzt;
	}

	public String getClr() {
		return clr;
	}

	public void setClr(String clr) {
		this.clr = clr;
	}

	public String getClnr() {
		return clnr;
	}

	public void setClnr(String clnr) {
		this.clnr = clnr;
	}

	public String getClrid() {
		return clrid;
	}

	public void setClrid(String clrid) {
		this.clrid = clrid;
	}

	public String getClsj() {
		return clsj;
	}

	public void setClsj(String clsj) {
		this.clsj = clsj;
	}

	public String getClsjstr() {
		return clsjstr;
	}

	public void setClsjstr(String clsjstr) {
		this.clsjstr = clsjstr;
	}

	public int getZbzt() {
		return zbzt;
	}

	public void setZbzt(int zbzt) {
		this.zbzt = zbzt;
	}

	public String getZcsjstr() {
		return zcsjstr;
	}

	public void setZcsjstr(String zcsjstr) {
		this.zcsjstr = zcsjstr;
	}

	public String getZcr() {
		return zcr;
	}

	public void setZcr(String zcr) {
		this.zcr = zcr;
	}

	public String getJslmmc() {
		return jslmmc;
	}

	public void setJslmmc(String jslmmc) {
		this.jslmmc = jslmmc;
	}
}
