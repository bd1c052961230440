/*
 * Handles the league screen's controls. Back closes the screen, and the three filter headers open
 * popups 0, 1 and 2 through showPopup. The confirm button opens SearchActivity with the area code
 * and type 4.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class LeagueClickListener implements View.OnClickListener {

	final LeagueActivity activity;

	LeagueClickListener(LeagueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.confirmButton:
			Intent intent = new Intent(activity, SearchActivity.class);
            // Only when the screen was opened from a report is isFormReport passed and the search
            // started for a result with request code 0; otherwise it is started without expecting
            // a result.
            if (activity.fromReport) {
                intent.putExtra("isFormReport", activity.fromReport);
                intent.putExtra("areaCode", activity.areaCode);
                intent.putExtra("type", 4);
                activity.startActivityForResult(intent, 0);
            } else {
                intent.putExtra("areaCode", activity.areaCode);
                intent.putExtra("type", 4);
                activity.startActivity(intent);
            }
			break;
		case R.id.league_category:
			activity.showPopup(0, view);
			break;
		case R.id.league_region:
			activity.showPopup(1, view);
			break;
		case R.id.league_type:
			activity.showPopup(2, view);
			break;
		default:
			break;
		}
	}
}
