/*
 * Loads a volunteer ranking response, carried as the message object, into the activity's members
 * list and switches between the list and the empty view. A null response, null data and an empty
 * list all show the empty view, and only the null response also toasts a server error. The adapter
 * is always notified and the list scrolled to its top before onMembersLoaded is called.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.MemberListResponse;

/**
 * 志愿者积分排行榜列表请求回调句柄
 */
class VolunteerListHandler extends Handler {
    
    final StarVolunteerActivity activity;

    VolunteerListHandler(StarVolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MemberListResponse response = (MemberListResponse) msg.obj;
        // Clearing first means a failed or empty load leaves no rows from the previous tab.
        activity.members.clear();
        if (response == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (response.getData() != null) {
            if(response.getData().size()==0){
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }else{
                activity.members.addAll(response.getData());
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
        // Notifying runs on every path, so the adapter also drops the rows just cleared after a
        // failure.
        activity.adapter.notifyDataSetChanged();
        activity.listView.setSelection(0);
        activity.onMembersLoaded();
    }

}
