/*
 * Dispatches clicks on the service-project screen by view id. The back button finishes the
 * activity. The three filter buttons open the option popup with filter type 0, 1 or 2 and the
 * tapped button as anchor. The new button opens SearchActivity.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class ServiceProjectClickListener implements View.OnClickListener {
	final ServiceProjectActivity activity;

	ServiceProjectClickListener(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.activity_service_project_filter_district_button:
			// The number passed here becomes the type of the popup's ServiceFilterAdapter.
			activity.showOptionPopup(0, view);
			break;
		case R.id.activity_service_project_filter_project_type_button:
			activity.showOptionPopup(1, view);
			break;
		case R.id.activity_service_project_filter_project_state_button:
			activity.showOptionPopup(2, view);
			break;
		case R.id.activity_service_project_new_button:
			Intent intent = new Intent(activity, SearchActivity.class);
			// An activity.type of 2 is sent as 1 (it lists the same endpoints) and 3 as 2. Any other
			// type sends no "type" extra at all.
			switch (activity.type) {
			case 0:
				intent.putExtra("type", 0);
				break;
			case 1:
			case 2:
				intent.putExtra("type", 1);
				break;
			case 3:
				intent.putExtra("type", 2);
				break;
			}
			// The leagueId is sent as "lmid" whatever the type is.
			intent.putExtra("lmid", activity.leagueId);
			activity.startActivity(intent);
			break;
		}
	}

}
