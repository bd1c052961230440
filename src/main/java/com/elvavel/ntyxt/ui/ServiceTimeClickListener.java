/*
 * Click handler for the service-time screen. Only the back button does anything: it finishes the
 * activity. Any other view id falls through to the default branch and is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class ServiceTimeClickListener implements View.OnClickListener {

    final ServiceTimeActivity activity;

    ServiceTimeClickListener(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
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
