package com.elvavel.ntyxt.album;

import java.io.Serializable;

/**
 * A checked item without a path serves as the marker at the head of a photo list.
 */
public class PhotoItem implements Serializable {
	
	public String path;
	public String title;
	public String thumbUri;
	private boolean checked;
	public boolean visible = false;
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
