/*
 * Supplies the thumbnail grid for one show item. Each cell is inflated from gridview_item_show.
 * Its image URL is built from the file's server path and file path and passed to the image loader
 * with the activity's shared imageOptions. When a load completes, AttachmentImageLoadingListener
 * resizes that cell into a square one third of the grid's width.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.FileBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class AttachmentImageAdapter extends BaseAdapter {

	/**
	 * The raw List from the constructor is stored as given and read by index in getView, so
	 * positions follow its order.
	 */
	private List<FileBean> files;
	final MineShowActivity activity;

	public AttachmentImageAdapter(MineShowActivity activity,List files) {
		super();
		this.activity = activity;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity.context).inflate(
				R.layout.gridview_item_show, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.iv_show);
		FileBean file = files.get(position);
		// Plain concatenation with no separator added: server path S and file path P give the URL
		// S followed by P.
		String url = file.getFileServerPath() + file.getFilepath();
		DisplayImageOptions options = activity.imageOptions;
		
		// The listener gets the grid and the cell view, because the final cell size depends on the
		// grid's width when the load finishes.
		ImageLoader.getInstance().displayImage(url, imageView, options,
				new AttachmentImageLoadingListener(this, parent, view));
		return view;
	}

}
