/*
 * Describes one stored file as a mutable bean, with a getter and setter per field and a toString
 * for logging. Most fields are Strings, but the creation, update and last-download times are
 * java.util.Date values, while size and download count stay Strings. No field is checked or
 * derived, so whatever the setters receive is returned unchanged.
 */
package com.elvavel.ntyxt.bean;

import java.util.Date;

public class HeadFile {

	private String fid;
	
	private String filename;
	
	private String objectid;
	
	private String objecttype;
	
	private String realfilename;
	
	private String createbyuser;//上传人
	
	private Date createdtm;//上传时间
	
	private String updatebyuser;
	
	private Date updatedtm;

	/**
	 * Text, not a number, so sizes compare as strings unless the caller parses them.
	 */
	private String filesize;
	
	private String filepath;
	
	/**
	 * Kept as a String, so counting downloads needs parsing in the caller, and an unset count is
	 * null rather than zero.
	 */
	private String downloadcount;
	
	private Date lastdownloadtm;//最后下载时间
	
	private String delflag;
	
	private String fsysid;
	
	private String resourcefsysid;
	
	private String thumbnailpath;
	
	private String relativepath;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(String objecttype) {
		this.objecttype = objecttype;
	}

	public String getRealfilename() {
		return realfilename;
	}

	public void setRealfilename(String realfilename) {
		this.realfilename = realfilename;
	}

	public String getCreatebyuser() {
		return createbyuser;
	}

	public void setCreatebyuser(String createbyuser) {
		this.createbyuser = createbyuser;
	}

	/**
	 * Returns the same Date object that was stored, so a caller that mutates it also changes this
	 * bean's value; updatedtm and lastdownloadtm behave the same way.
	 */
	public Date getCreatedtm() {
		return createdtm;
	}

	/**
	 * Keeps the caller's Date reference, so later changes to that object show through
	 * getCreatedtm.
	 */
	public void setCreatedtm(Date createdtm) {
		this.createdtm = createdtm;
	}

	public String getUpdatebyuser() {
		return updatebyuser;
	}

	public void setUpdatebyuser(String updatebyuser) {
		this.updatebyuser = updatebyuser;
	}

	public Date getUpdatedtm() {
		return updatedtm;
	}

	public void setUpdatedtm(Date updatedtm) {
		this.updatedtm = updatedtm;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getDownloadcount() {
		return downloadcount;
	}

	public void setDownloadcount(String downloadcount) {
		this.downloadcount = downloadcount;
	}

	public Date getLastdownloadtm() {
		return lastdownloadtm;
	}

	/**
	 * The same shared-reference rule as setCreatedtm applies to the last-download time.
	 */
	public void setLastdownloadtm(Date lastdownloadtm) {
		this.lastdownloadtm = lastdownloadtm;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public String getFsysid() {
		return fsysid;
	}

	public void setFsysid(String fsysid) {
		this.fsysid = fsysid;
	}

	public String getResourcefsysid() {
		return resourcefsysid;
	}

	public void setResourcefsysid(String resourcefsysid) {
		this.resourcefsysid = resourcefsysid;
	}

	public String getThumbnailpath() {
		return thumbnailpath;
	}

	public void setThumbnailpath(String thumbnailpath) {
		this.thumbnailpath = thumbnailpath;
	}

	public String getRelativepath() {
		return relativepath;
	}

	public void setRelativepath(String relativepath) {
		this.relativepath = relativepath;
	}

	/**
	 * Lists all eighteen fields in declaration order. String concatenation prints unset fields as
	 * null and Date fields through Date.toString, so a fresh bean shows createdtm=null.
	 */
	@Override
	public String toString() {
		return "HeadFile [fid=" + fid + ", filename=" + filename + ", objectid=" + objectid + ", objecttype="
				+ objecttype + ", realfilename=" + realfilename + ", createbyuser=" + createbyuser + ", createdtm="
				+ createdtm + ", updatebyuser=" + updatebyuser + ", updatedtm=" + updatedtm + ", filesize=" + filesize
				+ ", filepath=" + filepath + ", downloadcount=" + downloadcount + ", lastdownloadtm=" + lastdownloadtm
				+ ", delflag=" + delflag + ", fsysid=" + fsysid + ", resourcefsysid=" + resourcefsysid
				+ ", thumbnailpath=" + thumbnailpath + ", relativepath=" + relativepath + "]";
	}
	
}
