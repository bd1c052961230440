/*
 * Plain holder of the newest version's number and apk URL. Comparing versions means splitting the
 * dotted number, since as text "1.10" sorts before "1.9".
 */
package com.elvavel.ntyxt.bean;

/**
 * Newest app version: its number (dotted, e.g. "1.2") and the URL of its apk.
 */
public class VersionBean {

	private String versionnumber;
	private String versionurl;

	public String getVersionnumber() {
		return versionnumber;
	}

	public void setVersionnumber(String versionnumber) {
		this.versionnumber = versionnumber;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

}
