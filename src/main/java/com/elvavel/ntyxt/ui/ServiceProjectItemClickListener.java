/*
 * Opens the detail screen for a tapped project row. It passes the fid stored on the row's title
 * tag as xmid, along with the activity's type, and starts the screen for a result with request
 * code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceProjectItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceProjectActivity activity;

	ServiceProjectItemClickListener(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ServiceProjectDetailActivity.class);
		ServiceProjectHolder holder = (ServiceProjectHolder) view.getTag();
		// A row whose tag is still null opens the detail screen without an xmid extra.
		if (holder.titleView.getTag() != null) {
			intent.putExtra("xmid", holder.titleView.getTag().toString());
		}
		intent.putExtra("type", activity.type);
		activity.startActivityForResult(intent, 0);
	}

}
