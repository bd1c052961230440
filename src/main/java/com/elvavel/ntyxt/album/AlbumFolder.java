/*
 * Holds one album's name, photo list and a separately kept photo count.
 */
package com.elvavel.ntyxt.album;

import java.util.List;

public class AlbumFolder {
	/** 相册名称 **/
	public String name;
	/** 文件夹下相片数量 **/
	public int photoCount = 0;
	public List<PhotoItem> photos;
}
