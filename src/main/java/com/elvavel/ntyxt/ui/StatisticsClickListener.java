/*
 * Click listener for the statistics page that closes the activity when the back button is tapped
 * and ignores clicks from every other view.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class StatisticsClickListener implements View.OnClickListener {

	final StatisticsActivity activity;
	
    StatisticsClickListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
            	activity.finish();
                break;
            default:
                break;
        }       
    }

}
