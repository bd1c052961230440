/*
 * Routes a tapped area row to a different screen, chosen by the activity's level rather than by
 * the row.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AreaListItemClickListener implements OnItemClickListener {

	final AreaListActivity activity;

	AreaListItemClickListener(final AreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long l) {

		// Levels 0 and 1 ignore which row was tapped; only level 2 passes the row's area code on,
		// asking for a result with request code 0, and any other level does nothing.
		switch (activity.level) {

		case 0:
			Intent intent = new Intent(activity,
					StarLeagueActivity.class);
			activity.startActivity(intent);
			break;

		// 星志愿者
		case 1:
			intent = new Intent(activity,
					StarVolunteerActivity.class);
			activity.startActivity(intent);
			break;

		// 上报
		case 2:
			intent = new Intent(activity, LeagueActivity.class);
			intent.putExtra("isFormReport", true);
			intent.putExtra("areaCode", activity.areas.get(position).getCode());
			activity.startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}
}
