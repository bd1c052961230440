/*
 * Finishes the owning ManagerActivity when the backButton view is clicked; clicks from any other
 * view fall through the switch and do nothing.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class ManagerCloseListener implements View.OnClickListener {

    final ManagerActivity activity;

    ManagerCloseListener(ManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                activity.finish();
                break;
        }
    }
}
