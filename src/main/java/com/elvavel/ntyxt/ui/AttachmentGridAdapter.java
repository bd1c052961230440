/*
 * Fills a post's attachment grid. Each cell's thumbnail URL is the bean's server path followed by
 * its file path, and it is loaded with the fragment's coverOptions. When the image finishes
 * loading, AttachmentImageLoadListener resizes that cell into a square.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.FileBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class AttachmentGridAdapter extends BaseAdapter{
	private List<FileBean> data;
	final ShowPageFragment fragment;
	
	public AttachmentGridAdapter(ShowPageFragment showPageFragment,List data) {
		this.fragment = showPageFragment;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(fragment.activity);
		// No view is recycled: convertView is replaced by a fresh inflation on every call.
		convertView = inflater.inflate(R.layout.page_show_pic_item,null);

		ImageView thumbView = (ImageView)convertView.findViewById(R.id.thumbView);

		FileBean bean = data.get(position);
		// The two parts are joined with no separator added between them, so the server path must
		// already end where the file path begins.
		StringBuffer buffer = new StringBuffer();
		buffer.append(bean.getFileServerPath());
		buffer.append(bean.getFilepath());
		ImageLoader.getInstance().displayImage(buffer.toString(), thumbView, fragment.coverOptions,new AttachmentImageLoadListener(this,parent,convertView));
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0 and getItem returns null. Only getCount and getView are backed by the
		// bean list.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return data.size();
	}
}
