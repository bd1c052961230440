package com.elvavel.ntyxt.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class DealInfoImageAdapter extends BaseAdapter {
	
final DealInfoDetailEditActivity activity;
	
	DealInfoImageAdapter(DealInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Items are prebuilt views from the activity's attachmentViews list, returned as-is, so
		// convertView is never reused.
		return activity.attachmentViews.size();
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
		Log.i("luzx", "getView position:" + position);
		return activity.attachmentViews.get(position);
	}

}
