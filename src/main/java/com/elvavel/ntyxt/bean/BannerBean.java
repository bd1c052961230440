/*
 * Holds one banner record as a plain mutable bean: private fields, each read and written through a
 * getter and setter, with no validation or derived values. Every field is a String, including
 * times, sizes and counts, so any parsing or formatting happens in the code that fills or reads
 * the bean. It repeats every field name of HeadFile. HeadFile types createdtm, updatedtm and
 * lastdownloadtm as Date, so copying between the two classes needs a conversion for those three.
 */
package com.elvavel.ntyxt.bean;

public class BannerBean {

	private String fid;
	
	private String filename;
	
	private String name;
	
	private String nrjj;
	
	private String fwbnr;
	
	private String sslm;
	
	/**
	 * Read through getFileurl but written only through setFileUrl, and callers must keep that
	 * setter's capital U.
	 */
	private String fileurl;

	
	private String objectid;
	
	private String objecttype;
	
	private String realfilename;
	
	private String createbyuser;//上传人
	
	private String createdtm;//上传时间
	
	private String updatebyuser;
	
	private String updatedtm;

	/**
	 * Held as text like the counters below, so no unit or arithmetic is applied here, and an unset
	 * size reads null rather than zero.
	 */
	private String filesize;
	
	private String filepath;
	
	/**
	 * Also a String, so incrementing the count means parsing and re-serialising it outside this
	 * class.
	 */
	private String downloadcount;
	
	private String lastdownloadtm;//最后下载时间
	
	/**
	 * Stored verbatim and never interpreted here, so any filtering on deletion state is up to the
	 * caller.
	 */
	private String delflag;
	
	private String fsysid;
	
	private String resourcefsysid;
	
	private String thumbnailpath;
	
	private String relativepath;
	
	private String shrq;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNrjj() {
		return nrjj;
	}

	public void setNrjj(String nrjj) {
		this.nrjj = nrjj;
	}

	public String getFwbnr() {
		return fwbnr;
	}

	public void setFwbnr(String fwbnr) {
		this.fwbnr = fwbnr;
	}

	public String getSslm() {
		return sslm;
	}

	public void setSslm(String sslm) {
		this.sslm = sslm;
	}

	/**
	 * The setter for createdtm sits here while its getter is near the end of the class; the two
	 * still form one property.
	 */
	public void setCreatedtm(String createdtm) {
		this.createdtm = createdtm;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileUrl(String fileurl) {
		this.fileurl = fileurl;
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
	public String getLastdownloadtm() {
		return lastdownloadtm;
	}

	public void setLastdownloadtm(String lastdownloadtm) {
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

	public String getCreatedtm() {
		return createdtm;
	}

	public String getShrq() {
		return shrq;
	}

	public void setShrq(String shrq) {
		this.shrq = shrq;
	}
	
	
}
