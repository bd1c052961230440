/*
 * Runs on the UI thread and turns server replies for the project detail screen into UI changes.
 * Message 101 carries the project detail, 103 the membership check, and 102 the apply result. The
 * membership reply, when the user is a member, sends the apply request itself, so 103 always comes
 * before 102. Cases 102 and 103 and the participant click listener read activity.detail, so they
 * depend on 101 having stored it first. A null reply in any case dismisses the loading dialog,
 * shows the request error toast and stops.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.IsMemberResponse;
import com.elvavel.ntyxt.bean.ProjectResponse;

import java.util.HashMap;
import java.util.Map;

class ProjectDetailHandler extends Handler {
    final ServiceProjectDetailActivity activity;

    ProjectDetailHandler(ServiceProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked before the switch, so every message type shares this failure path and no case
        // has to handle a null cast.
        if (msg.obj == null) {
            activity.dismissLoadingDialog();
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.what) {
            // Detail load: the stored detail is what showDetail renders and what later apply
            // requests take their fid from.
            case 101:
                activity.dismissLoadingDialog();
                ProjectResponse response = (ProjectResponse) msg.obj;
                activity.detail = response.getData();
                activity.showDetail();
                break;
            // Apply result: both success and every known failure disable the button and grey it,
            // so the user cannot apply twice.
            case 102:
                activity.dismissLoadingDialog();
                BaseResponse bs = (BaseResponse) msg.obj;
                if (bs.getSuccess()) {
                    activity.applyButton.setEnabled(false);
                    activity.applyButton.setBackgroundResource(R.drawable.gray_btn_selector);

                    // The label depends on the project's xmlx: 1 shows the joining text and 2
                    // shows join success. Any other value leaves the old text on a disabled grey
                    // button.
                    if (activity.detail.getXmxx().getXmlx() == 1) {
                        activity.applyButton.setText(R.string.joining);
                    } else if (activity.detail.getXmxx().getXmlx() == 2) {
                        activity.applyButton.setText(R.string.join_success);
                    }
                } else {
                    // Each known error code locks the button with its own label. An unknown code
                    // leaves the button as it was, so the user can try again.
                    if ("01100011".equals(bs.getErrorcode())) {
                        activity.applyButton.setEnabled(false);
                        activity.applyButton.setBackgroundResource(R.drawable.gray_btn_selector);
                        activity.applyButton.setText(R.string.joining);
                    } else if ("01100014".equals(bs.getErrorcode())) {
                        activity.applyButton.setEnabled(false);
                        activity.applyButton.setBackgroundResource(R.drawable.gray_btn_selector);
                        activity.applyButton.setText(R.string.full);
                    } else if ("01100013".equals(bs.getErrorcode())) {
                        activity.applyButton.setEnabled(false);
                        activity.applyButton.setBackgroundResource(R.drawable.gray_btn_selector);
                        activity.applyButton.setText(R.string.join_success);
                    } else if ("01100015".equals(bs.getErrorcode())) {
                        activity.applyButton.setEnabled(false);
                        activity.applyButton.setBackgroundResource(R.drawable.gray_btn_selector);
                        activity.applyButton.setText(R.string.sign_up_closed);
                    } else if ("01100040".equals(bs.getErrorcode()) || "01100042".equals(bs.getErrorcode())) {
                        activity.findViewById(R.id.project_no_set_layout).setVisibility(View.VISIBLE);
                        activity.applyButton.setText(R.string.sign_up_unavailable);
                        activity.applyButton.setEnabled(false);
                    }
                    // The server's message is shown for every failure, known code or not.
                    Toast.makeText(activity, bs.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // Membership check. The loading dialog stays up on the member path, because the apply
            // request sent below keeps it in use.
            case 103:
                IsMemberResponse isMemberResponse = (IsMemberResponse) msg.obj;
                // Data 0 clears islmcy; 1 or 11 set it; 2 or 12 set both islmcy and isfzr. Any
                // other value leaves both flags as they were stored before, and the check below
                // uses those old values.
                switch (isMemberResponse.getData()) {
                    case 0:
                        MyApplication.getInstance().setIslmcy(0);
                        break;
                    case 1:
                        MyApplication.getInstance().setIslmcy(1);
                        break;
                    case 2:
                        MyApplication.getInstance().setIslmcy(1);
                        MyApplication.getInstance().setIsfzr(1);
                        break;
                    case 11:
                        MyApplication.getInstance().setIslmcy(1);
                        break;
                    case 12:
                        MyApplication.getInstance().setIslmcy(1);
                        MyApplication.getInstance().setIsfzr(1);
                        break;
                }
                // Only a non-member stops here with the join hint. Members go straight on to the
                // apply request.
                if (MyApplication.getInstance().getIslmcy() == 0) {
                    activity.dismissLoadingDialog();
                    Toast.makeText(activity, "您还不是联盟成员，暂时不能报名，快去加入联盟吧！", Toast.LENGTH_SHORT).show();
                } else {
                    // The request code is set before sending, matching case 102 above, which
                    // handles this reply. The project fid is sent as xmid.
                    Map<String, String> setmap = new HashMap<String, String>();
                    setmap.put("xmid", activity.detail.getXmxx().getFid());
                    activity.requestCode = 102;
                    activity.sendRequest(activity.actionUrl, setmap, BaseResponse.class);
                }
                break;
        }
    }

}
