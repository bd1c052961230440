/*
 * Handles taps on report list rows by opening the detail edit screen for the tapped report,
 * passing its id as the "fid" extra.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ReportListItemClickListener implements AdapterView.OnItemClickListener {
	final ReportListActivity activity;
	
	ReportListItemClickListener(ReportListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ReportInfoDetailEditActivity.class);
		// Each row view's tag must hold its ReportListViewHolder, and that holder's title view
		// must be tagged with the report id; otherwise the cast or toString throws.
		ReportListViewHolder reportViewHolder = (ReportListViewHolder) view.getTag();
		intent.putExtra("fid", reportViewHolder.titleText.getTag().toString());
		activity.startActivity(intent);
	}

}
