package com.elvavel.ntyxt.album;

import java.io.Serializable;

/**
 * A camera tile item has no path and stands at the head of a photo list.
 */
public class PhotoItem implements Serializable {
	
	public String path;
	public String title;
	public String thumbUri;
	private boolean cameraTile;
	public boolean visible = false;
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public boolean isCameraTile() {
		return cameraTile;
	}
	
	public void setCameraTile(boolean cameraTile) {
		this.cameraTile = cameraTile;
	}
}
