/*
 * Routes taps on the add-mediate screen. Back closes the activity, and confirm shows a short toast
 * and then closes it. Several image and avatar taps load a string-array resource and pass it to
 * the activity's toggleOptions with a slot number from 1 to 6. Any other view id reaches default
 * and does nothing.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;

class AddMediateClickListener implements View.OnClickListener {

	final AddMediateActivity activity;

	AddMediateClickListener(AddMediateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.titlebar_confirm:
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
			
		case R.id.edit_image:
			String date = activity.dateText.getText().toString();
			break;
		case R.id.options_image:
			// The second argument tells toggleOptions which option slot the array feeds. The four
			// status cases below share array_status and differ only in that number, 3 through 6.
			String[] type = activity.getResources().getStringArray(R.array.array_category);
			activity.toggleOptions(type, 1);
			break;
		case R.id.user_avatar:
			String[] leader = activity.getResources().getStringArray(R.array.array_leader);
			activity.toggleOptions(leader, 2);
			break;
		case R.id.del_mediate_image:
			String[] records = activity.getResources().getStringArray(R.array.array_status);
			activity.toggleOptions(records, 3);
			break;
		case R.id.share_mediate_image:
			String[] track = activity.getResources().getStringArray(R.array.array_status);
			activity.toggleOptions(track, 4);
			break;
		case R.id.favorate_mediate_image:
			String[] complete = activity.getResources().getStringArray(R.array.array_status);
			activity.toggleOptions(complete, 5);
			break;
		case R.id.make_call_image:
			String[] status = activity.getResources().getStringArray(R.array.array_status);
			activity.toggleOptions(status, 6);
			break;
		default:
			break;
		}
	}
}
