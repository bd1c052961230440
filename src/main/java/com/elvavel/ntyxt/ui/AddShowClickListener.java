/*
 * Routes taps on the add-show screen by view id. The back button closes the activity, and the
 * organization field opens AreaListActivity for a result with type 2. The confirm button shows a
 * confirmation dialog with the cancel_show text, and confirming it runs ReloadCallbackImpl built
 * on this listener.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class AddShowClickListener implements View.OnClickListener {
	final AddShowActivity activity;
	
	AddShowClickListener(AddShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.backButton : //返回键
				activity.finish();
				break;
			case R.id.TextView_organazition : 
				Intent intent = new Intent(activity, AreaListActivity.class);
				intent.putExtra("type", 2);
				activity.startActivityForResult(intent,0);
				break;
			case R.id.confirmButton:
				String message = activity.getResources().getString(R.string.cancel_show);
				activity.showFourButtonDialog(activity, null, message , null, null, new ReloadCallbackImpl(this));
				break;
		}
	}

}
