/*
 * Dispatches clicks on the project detail screen by view id: back, share, a scanner screen that
 * receives the project id as xmid, a QR code screen, the image-text preview, and applying to the
 * project.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

class ServiceProjectDetailClickListener implements View.OnClickListener {
	final ServiceProjectDetailActivity activity;

	ServiceProjectDetailClickListener(ServiceProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.confirmButton:
			// Share and scan act only once the activity's detail has been loaded; before that, a
			// tap does nothing.
			if (activity.detail != null) {
				activity.share(activity, null, true);
			}
			break;
		case R.id.footerView:
			if (activity.detail != null) {
				Intent intent = new Intent(activity, MipcaActivityCapture.class);
				intent.putExtra("xmid", activity.detail.getXmxx().getFid());
				activity.startActivity(intent);
			}
			break;
		case R.id.activity_project_detail_about_layout:
			Intent intent = new Intent(activity, QRCodeActivity.class);
			// The QR content is the number 3, an underscore and the project fid. For example, a
			// fid of abc gives "3_abc".
			intent.putExtra("content", 3 + "_" + activity.detail.getXmxx().getFid());
			activity.startActivity(intent);
			break;
		case R.id.layout_service_detail_description_image:
			activity.startActivity(new Intent(activity, PreviewImageTextActivity.class));
			break;
		case R.id.layout_service_description_text:
			activity.startActivity(new Intent(activity, PreviewImageTextActivity.class));
			break;
		case R.id.activity_service_project_detail_apply_button:
				// Applying needs a logged-in user. Otherwise a dialog with a LoginLauncher built
				// from this listener is shown, and checkMember is not reached.
				if (!MyApplication.getInstance().isLogin()) {
					activity.showFourButtonDialog(activity, null, "登录后才能报名项目", activity.getResources().getString(R.string.head_dialog_negative), null, new LoginLauncher(this));
					return;
				} 
				activity.checkMember();
			break;
		}
	}

}
