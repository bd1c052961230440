/*
 * Sends taps on the home page's entry tiles to their screens. Service project and bug report both
 * open ServiceProjectActivity, told apart by the type extra (0 or 2). Before going on, the
 * bug-report and info-report tiles check login through MyApplication. When the user is logged out
 * they show a confirm dialog whose callback opens the login screen. Info report also branches on
 * the user's membership flags.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

class HomePageClickListener implements View.OnClickListener {

	final HomePageFragment fragment;

	HomePageClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.service_project:
			Intent serviceIntent = new Intent(fragment.context,
					ServiceProjectActivity.class);
			serviceIntent.putExtra("type", 0);
			fragment.startActivityForResult(serviceIntent, 0);
			break;
		case R.id.report_bug:
			if (!MyApplication.getInstance().isLogin()) {
				fragment.showConfirmDialog(fragment.getActivity(), null,
						fragment.getResources()
								.getString(R.string.report_not_login), fragment
								.getResources().getString(R.string.login), null,
						new HomePageLoginCallback(this));
				// The break ends the case once the dialog is shown, so a logged-out user does not
				// reach ServiceProjectActivity from this tap.
				break;
			}
			Intent bugIntent = new Intent(fragment.context,
					ServiceProjectActivity.class);
			bugIntent.putExtra("type", 2);
			fragment.startActivity(bugIntent);
			break;
		case R.id.league:
			Intent leagueIntent = new Intent(fragment.context, LeagueActivity.class);
			fragment.startActivityForResult(leagueIntent, 0);
			break;
        case R.id.report_info:
            if (!MyApplication.getInstance().isLogin()) {
                fragment.showConfirmDialog(fragment.getActivity(), null,
                        fragment.getResources()
                                .getString(R.string.info_report_not_login), fragment
                                .getResources().getString(R.string.login), null,
                        new HomePageLoginPromptCallback(this));
                break;
            }
            // A getIslmcy of 0 stops here with a toast. Past that check, a user whose getIsfzr is
            // 1 gets ReportInfoActivity whatever the other flag is. Anyone else gets the report
            // list, with isReport true, only when getIslmcy is exactly 1.
            int userType = MyApplication.getInstance().getIslmcy();
            if (userType == 0) {
                Toast.makeText(fragment.context, "信息上报是联盟志愿者功能，快去加入联盟吧！", Toast.LENGTH_SHORT).show();
                break;
            }
            if (MyApplication.getInstance().getIsfzr() == 1) {
                Intent reportIntent = new Intent(fragment.context, ReportInfoActivity.class);
                fragment.startActivity(reportIntent);
            } else {
                if (MyApplication.getInstance().getIslmcy() == 1) {
                    Intent reportListIntent = new Intent(fragment.context,
                            ReportListActivity.class);
                    reportListIntent.putExtra("isReport", true);
                    fragment.startActivity(reportListIntent);
                }
            }
            break;
		case R.id.star_volunteer:
			Intent starVolunteerIntent = new Intent(fragment.context,
					StarVolunteerActivity.class);
			fragment.startActivity(starVolunteerIntent);
			break;
		case R.id.star_league:
			Intent starLeagueIntent = new Intent(fragment.context,
					StarLeagueActivity.class);
			fragment.startActivity(starLeagueIntent);
			break;
		default:
			break;
		}
	}
}
