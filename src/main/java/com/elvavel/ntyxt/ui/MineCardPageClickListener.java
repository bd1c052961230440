/*
 * Click handler for MineCardActivity's card screen. Each case builds an Intent to another screen,
 * passing what that screen needs from the activity's userId, leagueId and totalScore fields or
 * from MyApplication. Only the add-person screen is started for a result, and the back button
 * finishes the card screen.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

/**
 * Routes clicks from the card screen by view id; ids not listed here are ignored.
 */
class MineCardPageClickListener implements OnClickListener {
	
	private final MineCardActivity activity;

	MineCardPageClickListener(MineCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.shireIcon:// 添加人员页面
			intent = new Intent(activity, AddUserInfoActivity.class);
			// The result callback has to match request code 123 to receive the added-person
			// result.
			activity.startActivityForResult(intent, 123);
			break;
		case R.id.mdfPassword:// 二维码

			// For example, userId "15" gives content "2_15"; TextUtils.isEmpty treats null like an
			// empty string, so a null userId also falls back to the logged-in number.
			intent = new Intent(activity, QRCodeActivity.class);
			// QR content is "2_" plus the shown user's id, or plus the logged-in user's number
			// when userId is empty.
			intent.putExtra("content", TextUtils.isEmpty(activity.userId) ? "2_" + MyApplication.getInstance().getUserNo()
					: "2_" + activity.userId);
			activity.startActivity(intent);

			break;
		case R.id.follow:// 巡查统计
			
			intent = new Intent(activity, StatisticsActivity.class);
			activity.startActivity(intent);
			
			break;
		
		case R.id.setting:// 服务盟
			intent = new Intent(activity, LeagueDetailActivity.class);
			// leagueId is passed exactly as the activity holds it, so a null field reaches the
			// league screen as a null extra.
			intent.putExtra("leagueId", activity.leagueId);
			activity.startActivity(intent);
			break;
		case R.id.share:// 服务记录
			intent = new Intent(activity, ServiceProjectActivity.class);
			// The project screen reads this under "type"; the value 1 is the only one sent from
			// here.
			intent.putExtra("type", 1);
			activity.startActivity(intent);
			break;
		case R.id.feedback:// 服务时长
			intent = new Intent(activity, ServiceTimeActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.night_mode:// 积分
			// Only the exact text "0" shows the toast; any other value opens the score detail
			// screen.
			if(activity.totalScore.equals("0")){
				Toast.makeText(
						activity,
						"您还没有积分哦~", Toast.LENGTH_SHORT).show();
			
			}else{
				intent = new Intent(activity, ScoreDetailActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.backButton:
			// Closes only the card screen; no result is set for whatever screen started it.
			activity.finish();
			break;
		}
	}
}
