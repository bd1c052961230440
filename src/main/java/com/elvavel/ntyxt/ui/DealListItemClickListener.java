/*
 * Opens the deal detail editor for a tapped list row and waits for its result with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DealListItemClickListener implements AdapterView.OnItemClickListener {

	final DealListActivity activity;

	DealListItemClickListener(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, DealInfoDetailEditActivity.class);

		// The report id does not come from position but from the holder's title tag, which
		// ReportInfoAdapter sets to the report fid; activity.state goes along as the type extra.
		ReportInfoViewHolder holder = (ReportInfoViewHolder) view.getTag();
		intent.putExtra("fid", holder.titleView.getTag().toString());
		intent.putExtra("type", activity.state);
		activity.startActivityForResult(intent, 0);
	}
}
