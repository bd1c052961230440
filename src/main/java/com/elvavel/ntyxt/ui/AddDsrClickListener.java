package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;

class AddDsrClickListener implements View.OnClickListener {
	
	final AddDsrActivity activity;
	
	AddDsrClickListener(AddDsrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		// The confirm icon acts as the save button: it shows the success toast and closes the page.
		case R.id.titlebar_confirm:
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}

}
