/*
 * Opens the detail screen for a tapped score row, using the "type,fid" string that
 * ScoreDetailAdapter stored on the row's title view.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ScoreItemClickListener implements AdapterView.OnItemClickListener {
	final private ScoreDetailActivity activity;

	ScoreItemClickListener(ScoreDetailActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ScoreViewHolder holder = (ScoreViewHolder) view.getTag();
		// A tag such as "3,abc" gives type 3 and fid "abc"; a non-numeric first part makes
		// Integer.valueOf throw NumberFormatException.
		String[] jumpInfo = holder.titleView.getTag().toString().split("\\,");
		int type = Integer.valueOf(jumpInfo[0]);
		String fid = jumpInfo[1];
		Intent intent = null;
		// Type 1 opens project detail with xmid and type, and 2 opens the report editor. Types 3
		// and 4 open DealInfoDetailEditActivity with type 2 and 1 respectively. Any other type
		// leaves intent null, so the tap does nothing.
		switch (type) {
		case 1:
			intent =new Intent(activity,
				ServiceProjectDetailActivity.class);
			intent.putExtra("xmid", fid);
			intent.putExtra("type",type);
			break;
		case 2:
			intent = new Intent(activity, ReportInfoDetailEditActivity.class);
			intent.putExtra("fid", fid);
			break;
		case 3:
			intent = new Intent(activity,
					DealInfoDetailEditActivity.class);
			intent.putExtra("fid", fid);
			intent.putExtra("type", 2);
			break;

		case 4:
			intent = new Intent(activity,
					DealInfoDetailEditActivity.class);
			intent.putExtra("fid", fid);
			intent.putExtra("type", 1);
			break;
		}
		if(intent!=null) {
			activity.startActivity(intent);
		}
	}

}
