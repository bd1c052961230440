/*
 * Confirmation callback built by SetupHandler around a version-check reply. When the user
 * confirms, it passes that reply's download URL and version number to the setup activity's
 * checkAndDownloadUpdate.
 */
package com.elvavel.ntyxt.ui;

import com.elvavel.ntyxt.bean.UpdateResponse;

class UpdateConfirmListener implements ConfirmCallback {

    final SetupHandler handler;
    private final UpdateResponse response;

    UpdateConfirmListener(SetupHandler handler, UpdateResponse updateResponse) {
        this.handler = handler;
        response = updateResponse;
    }

    @Override
    public void onConfirm() {
        handler.activity.checkAndDownloadUpdate(response.getData().getVersionurl(),
                response.getData().getVersionnumber());
    }

}
