/*
 * Confirmation callback for the setup screen's clear-cache dialog. Nothing is deleted until the
 * user confirms, then the application's cache directory is cleared through
 * SetupActivity.clearCache and a short toast shows the returned size string.
 */
package com.elvavel.ntyxt.ui;

import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;

import java.io.File;

class ClearCacheListener implements ConfirmCallback {

    final SetupClickListener owner;

    ClearCacheListener(SetupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        File file = new File(MyApplication.getInstance().getCachePath());
        // The returned string goes straight into the toast, so its format decides what the user
        // sees.
        String size = SetupActivity.clearCache(owner.activity, file);
        Toast.makeText(owner.activity, "清除缓存" + size, Toast.LENGTH_SHORT).show();
    }

}
