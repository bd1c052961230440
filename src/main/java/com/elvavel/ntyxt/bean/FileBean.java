/*
 * Serializable record of one stored file, as listed in upload replies. fileserverpath and
 * fileServerPath differ only in case, so each has its own getter and setter. Code that needs the
 * server path may have to check both.
 */
package com.elvavel.ntyxt.bean;

import java.io.Serializable;

/**
 * Stored file: its id, its path, and the server path the server may send under either spelling
 * (fileserverpath or fileServerPath); the two are separate properties.
 */
public class FileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fid;
	private String filepath;
	private String fileserverpath;
	/**
	 * Set independently of fileserverpath; neither setter changes the other field.
	 */
	private String fileServerPath;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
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

	public String getFileServerPath() {
		return fileServerPath;
	}

	public void setFileServerPath(String fileServerPath) {
		this.fileServerPath = fileServerPath;
	}

}
