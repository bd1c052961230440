/*
 * Applies a user info reply to the card screen on the handler's thread. The loading dialog is
 * dismissed first. A null reply shows connect_error, and a failed reply toasts its message. A
 * successful reply sets the application-wide role type, stores getLmid in activity.leagueId,
 * refreshes the role views and user info, and appends getXj icon_xclevel images to
 * layoutContainer.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.UserInfoResponse;

class MineCardInfoHandler extends Handler {
	
	private final MineCardActivity activity;

	MineCardInfoHandler(MineCardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();

		UserInfoResponse response = (UserInfoResponse) msg.obj;
		if (response == null) {
			Toast.makeText(activity, R.string.connect_error, Toast.LENGTH_SHORT)
					.show();
		} else if (response.getSuccess()) {
			String userInfo=response.getData().toString();
			// On success the message field carries a flag. Only the exact string "true" gives role
			// type 2; anything else gives 0. A null message would throw on equals.
			String type =response.getMessage();
			Log.v("Lumo", "type=======" + type);
			Log.v("Lumo", "个人信息=======" + type+"=========="+userInfo);
			if (type.equals("true")) {
				// The role is stored before updateRoleView runs, so that call sees the value from
				// this reply.
				MyApplication.getInstance().setRoleType(2);
			} else {
				MyApplication.getInstance().setRoleType(0);
			}
			
			activity.leagueId=response.getData().getLmid();
			
			activity.updateRoleView();
			
			activity.showUserInfo(response);
			
			// Converts 20dp to pixels for the current density, rounded: at density 1.5 that is 30
			// pixels.
			int width = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20,
					activity.getResources().getDisplayMetrics()));
			// A single params object is shared by every icon, so all of them get the same square
			// size.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					width, width);
			// Icons are appended to whatever the container already holds. A count of zero or less
			// adds none.
			for (int i = 0; i < response.getData().getXj(); i++) {
				ImageView image = new ImageView(activity);
				image.setLayoutParams(layoutParams);
				image.setImageResource(R.drawable.icon_xclevel);
				image.setScaleType(ScaleType.CENTER_INSIDE);
				image.setAdjustViewBounds(true);
				activity.layoutContainer.addView(image);
			}
		} else {
			Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
