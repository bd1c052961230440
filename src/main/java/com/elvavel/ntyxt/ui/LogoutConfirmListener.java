/*
 * Confirmation callback for the setup screen's logout dialog. It shows a loading dialog and sends
 * an empty-parameter request to the logout URL, expecting a BaseResponse.
 */
package com.elvavel.ntyxt.ui;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class LogoutConfirmListener implements ConfirmCallback {
    final SetupClickListener owner;

    LogoutConfirmListener(SetupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Map<String, String> params = new HashMap<String, String>();
        // The loading dialog is initialised before it is shown, since showLoadingDialog runs
        // straight after on the same activity.
        owner.activity.initLoadingDialog(owner.activity);
        owner.activity.showLoadingDialog("退出中");
        // Marks the pending reply as the logout; the version check in SetupClickListener sets 0
        // instead.
        owner.activity.requestType = 1;
        owner.activity.sendRequest(ApiUrls.logoutUrl,
                params, BaseResponse.class);
    }

}
