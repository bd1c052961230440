/*
 * Routes member-list messages for MemberListActivity. Code 101 fills the first page in place,
 * while 102 and 103 hand the raw message object to handleRefreshPage and handleNextPage. The 101
 * path clears members, installs the response data, switches between emptyView and refreshListView,
 * may enable pull-to-load, then refreshes the adapter and dismisses the loading dialog.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.MemberListResponse;

class MemberListHandler extends Handler {

    final MemberListActivity activity;

    MemberListHandler(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Clears before inspecting the response, so a null or empty response shows no
                // stale rows.
                activity.members.clear();
                if (msg.obj == null) {
                    Toast.makeText(activity, R.string.no_data_default, Toast.LENGTH_SHORT).show();
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.refreshListView.setVisibility(View.GONE);
                } else {
                    MemberListResponse response = (MemberListResponse) msg.obj;
                    // When getData is null, visibility is left unchanged and only the cleared list
                    // is shown.
                    if (response.getData() != null) {
                        if (response.getData().size() == 0) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.refreshListView.setVisibility(View.GONE);
                        } else {
                            // Turns on pull-to-load only when the page came back full. With
                            // pageSize 10, 10 rows enables it, while 7 rows leaves the flag as it
                            // was.
                            if (response.getData().size() == activity.pageSize) {
                                activity.refreshListView.setPullLoadEnable(true);
                            }
                            activity.members = response.getData();
                            activity.emptyView.setVisibility(View.GONE);
                            activity.refreshListView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();
                activity.dismissLoadingDialog();
                break;
            case 102:
                // Passes msg.obj through unchanged; any casting or null handling happens in the
                // activity methods.
                activity.handleRefreshPage(msg.obj);
                break;
            case 103:
                activity.handleNextPage(msg.obj);
                break;
        }
    }
}
