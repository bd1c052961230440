/*
 * Handles the two buttons of the update dialog. Confirm asks MainActivity to download from the
 * response's versionurl with its versionnumber and then closes the dialog; cancel only closes it.
 */
package com.elvavel.ntyxt.ui;

import android.app.Dialog;
import android.view.View;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.UpdateResponse;

class UpdateDialogListener implements View.OnClickListener {

    final UpdateHandler handler;
    private final Dialog dialog;
    private final UpdateResponse response;


    UpdateDialogListener(UpdateHandler handler, Dialog dialog, UpdateResponse response) {
        this.handler = handler;
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // getData is not null here, because UpdateHandler creates this listener only after
                // checking it.
                handler.activity.downloadApk(response.getData().getVersionurl(), response.getData().getVersionnumber());
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }
}
