/*
 * Handles taps on the league screen's two tab rows, told apart by the id of the tapped view's
 * parent. A top tab picks the ranking URL, and a submenu tab picks leagueType. Each branch
 * recolors its row so only the tapped tab is highlighted. The isLoading flag keeps a top-tab
 * switch from loading twice.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.ApiUrls;

class TabClickListener implements View.OnClickListener {
	final StarLeagueActivity activity;

	TabClickListener(StarLeagueActivity starLeagueActivity) {
		this.activity = starLeagueActivity;
	}

	@Override
	public void onClick(View v) {
		ViewGroup parent = (ViewGroup) v.getParent();

		if (R.id.tab_layout == parent.getId()) {
			// 每个tab下子view的点击事件
			for (int i = 0; i < parent.getChildCount(); i++) {
				ViewGroup child = (ViewGroup) parent.getChildAt(i);
				
				// The tapped tab gets the highlight text color and every other tab the plain one.
				// Each child must be a ViewGroup whose first child is a TextView.
				if (v == child) {
					((TextView) child.getChildAt(0)).setTextColor(0xFFEA3143);
				}else {
					((TextView) child.getChildAt(0)).setTextColor(0xFF8D8D8D);
				}
			}
			
			switch (v.getId()) {
			case R.id.league_month:
				// Both top tabs reset leagueType to 2.
				activity.requestUrl = ApiUrls.rankingByMonthUrl;
				activity.leagueType = 2;
				
				break;
			case R.id.league_all:
				activity.requestUrl = ApiUrls.rankingUrl;
				activity.leagueType = 2;
				break;

			default:
				break;
			}
			// isLoading is set before tabContainer's first child is clicked. If that click reaches
			// the submenu branch below, it skips its own load and clears the flag, leaving
			// loadLeagues to run once here.
			activity.isLoading = true;
			activity.tabContainer.getChildAt(0).performClick();
			activity.loadLeagues();
		} else if (R.id.submenu_layout == parent.getId()) {
			
			for (int i = 0; i < parent.getChildCount(); i++) {
				ViewGroup child = (ViewGroup) parent.getChildAt(i);
				// Submenu children hold a ViewGroup whose first child is the label and second the
				// marker image. The tapped one gets the select drawable, the rest unselect.
				if (v == child) {
					((TextView) ((ViewGroup) child.getChildAt(0)).getChildAt(0))
							.setTextColor(0xFFEA3143);
					((ImageView) ((ViewGroup) child.getChildAt(0)).getChildAt(1))
							.setImageResource(R.drawable.select);
				} else {
					((TextView) ((ViewGroup) child.getChildAt(0)).getChildAt(0))
							.setTextColor(0xFF8D8D8D);
					((ImageView) ((ViewGroup) child.getChildAt(0)).getChildAt(1))
							.setImageResource(R.drawable.unselect);
				}
			}

			switch (v.getId()) {
			case R.id.league_star:
				activity.leagueType = 2;
				break;
			case R.id.league_quality:
				activity.leagueType = 3;
				break;
			case R.id.league_active:
				activity.leagueType = 4;
				break;
			default:
				break;
			}
			
			// Loads only when not inside a top-tab switch; the flag is cleared either way.
			if (!activity.isLoading) {
				activity.loadLeagues();
			}
			activity.isLoading = false;
		}
	}
}
