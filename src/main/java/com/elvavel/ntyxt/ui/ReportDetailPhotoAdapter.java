/*
 * Serves the photo grid's cells straight from the static photoViews list, returning the stored
 * views as they are, without inflating or recycling any.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ReportDetailPhotoAdapter extends BaseAdapter {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailPhotoAdapter(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ReportInfoDetailEditActivity.photoViews.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty grid, and the count is capped at 6. For example, six photos
		// plus the add tile make 7 views, so the count is 6 and the tile at the end is not shown.
		int size = ReportInfoDetailEditActivity.photoViews == null ? 0 : ReportInfoDetailEditActivity.photoViews.size();
		return size > 6 ? 6 : size;
	}

}
