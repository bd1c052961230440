/*
 * Applies the member-list response carried by message 101 to ManagerActivity. It clears the
 * current list, swaps in the response data when present, switches between emptyView and listView,
 * refreshes the adapter and dismisses the loading dialog.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.MemberListResponse;

class ManagerMemberHandler extends Handler {

    final ManagerActivity activity;

    ManagerMemberHandler(ManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Clears first, so a missing or empty response leaves no stale members in the
                // adapter.
                activity.members.clear();
                if (msg.obj == null) {
                    Toast.makeText(activity, R.string.no_data_default, Toast.LENGTH_SHORT).show();
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                } else {
                    MemberListResponse response = (MemberListResponse) msg.obj;
                    // When getData is null, neither view's visibility changes; the list stays
                    // cleared and the adapter shows no rows.
                    if (response.getData() != null) {
                        if (response.getData().size() == 0) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.listView.setVisibility(View.GONE);
                        } else {
                            // Replaces the field with the response's own list, so later clear()
                            // calls operate on that object.
                            activity.members = response.getData();
                            activity.emptyView.setVisibility(View.GONE);
                            activity.listView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();
                activity.dismissLoadingDialog();
                break;
        }
    }
}
