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
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.resetpsw_button:
                intent = new Intent(activity, ResetPswActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.clearcach_button:
                activity.showFourButtonDialog(activity, null, activity.getResources().getString(
                        2131362161), null, null, new ClearCacheListener(this));
                break;
            case R.id.check_update_button:
                Map<String, String> params = new HashMap<String, String>();
                String name = activity.getResources().getString(2131361877);
                params.put("softwarename", name);
                activity.initLoadingDialog(activity);
                activity.showLoadingDialog("检查中...");
                activity.requestType = 0;
                activity.sendRequest(ApiUrls.versionUrl, params, UpdateResponse.class);
                break;
            case R.id.about_us_button:
                intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.logout_button:
                activity.showFourButtonDialog(activity, null, activity.getResources().getString(
                        2131362159), null, null, new LogoutConfirmListener(this));
                break;
            default:
                break;
        }

    }

}
