/*
 * Click listener for the participant screen that closes the activity when the back button is
 * clicked; clicks from any other view are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

/**
 * 点击事件继承类
 *
 */ 
class BackClickListener implements View.OnClickListener {

        final AllParticipantActivity activity;

        BackClickListener(AllParticipantActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
                switch (v.getId()) {
                case R.id.backButton:
                	activity.finish();
                	break;
                default:
                	break;
                }
        }

}
