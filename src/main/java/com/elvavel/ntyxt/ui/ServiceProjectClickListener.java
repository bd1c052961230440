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
		case R.id.common_titlebar_left_button:
			activity.finish();
			break;
		case R.id.common_titlebar_fliter_button:
			// Popup indices 0, 1 and 2 match the type values ServiceFilterAdapter uses for
			// dictionaries, project types and project states.
			activity.showOptionPopup(0, view);
			break;
		case R.id.common_titlebar_type_button:
			activity.showOptionPopup(1, view);
			break;
		case R.id.common_titlebar_status_button:
			activity.showOptionPopup(2, view);
			break;
		case R.id.common_titlebar_search_button:
			Intent intent = new Intent(activity, SearchActivity.class);
			// An activity.type of 3 is sent as 2. Any type other than 0, 1 or 3 sends no "type"
			// extra at all.
			switch (activity.type) {
			case 0:
				intent.putExtra("type", 0);
				break;
			case 1:
				intent.putExtra("type", 1);
				break;
			case 3:
				intent.putExtra("type", 2);
				break;
			}
			intent.putExtra("lmid", activity.columnId);
			activity.startActivity(intent);
			break;
		}
	}

}
