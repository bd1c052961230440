/*
 * Click handler for the setup screen's rows. It opens the password reset and about screens
 * directly. It sends the version check request at once. Cache clearing and logout first show a
 * confirmation dialog, and the listener passed to that dialog does the work only when the user
 * confirms.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.UpdateResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class SetupClickListener implements View.OnClickListener {

    final SetupActivity activity;

    SetupClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.backButton:
                activity.finish();
                break;
            case R.id.ll_user_center:
                intent = new Intent(activity, ResetPswActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.ll_app_settings:
                // Nothing is cleared here; ClearCacheListener does the work once the user
                // confirms.
                activity.showFourButtonDialog(activity, null, activity.getResources().getString(
                        R.string.clear_caches_tip), null, null, new ClearCacheListener(this));
                break;
            case R.id.ll_sys_msg:
                // Version check: the app name from the update_app string is sent as softwarename.
                // requestType 0 marks the reply as a version check, while logout uses 1.
                Map<String, String> params = new HashMap<String, String>();
                String name = activity.getResources().getString(R.string.update_app);
                params.put("softwarename", name);
                activity.initLoadingDialog(activity);
                activity.showLoadingDialog("检查中...");
                activity.requestType = 0;
                activity.sendRequest(ApiUrls.versionUrl, params, UpdateResponse.class);
                break;
            case R.id.ll_star_sprint:
                intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.ll_message_seting:
                // Logout goes through the same dialog; the request is sent only by
                // LogoutConfirmListener on confirm.
                activity.showFourButtonDialog(activity, null, activity.getResources().getString(
                        R.string.logout_tip), null, null, new LogoutConfirmListener(this));
                break;
            default:
                break;
        }

    }

}
