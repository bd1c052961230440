/*
 * UI-thread handler for the service-time screen. Loading runs in order: message 101 stores the
 * total time and then starts the project-time request, and 102 shows the total time and the first
 * page. This order means the total shown in 102 is whatever 101 stored. Messages 103 and 104, next
 * page and refresh, are passed to static helpers on the activity. Every path ends by showing
 * either the list or the empty view.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ProjectTimeResponse;
import com.elvavel.ntyxt.bean.TotalTimeResponse;

class ServiceTimeHandler extends Handler {
    final ServiceTimeActivity activity;

    ServiceTimeHandler(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // If the total-time request fails, the list request is never started and the empty
            // view is shown.
            case 101:
                if (msg.obj == null) {
                    Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    activity.dismissLoadingDialog();
                } else {
                    TotalTimeResponse totalTimeResponse = (TotalTimeResponse) msg.obj;
                    activity.totalTime = totalTimeResponse.getData();
                    activity.loadProjectTimes();
                }
                break;
            case 102:
                // Normalise the total time: empty, unparsable or zero values show as "0"
                if (TextUtils.isEmpty(activity.totalTime)) {
                    activity.totalTime = "0";
                } else {
                    try {
                        // For example, "0.00" parses to 0 and is shown as "0", while "12.5" is
                        // kept exactly as received.
                        double v = Double.valueOf(activity.totalTime);
                        if (v == 0) {
                            activity.totalTime = "0";
                        }
                    } catch (Exception e) {
                        activity.totalTime = "0";
                    }
                }
                activity.hintText.setText(activity.totalTime);
                // The list is cleared first, so stale rows never remain after a failed or empty
                // reply.
                activity.projectTimes.clear();
                if (msg.obj == null) {
                    Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
                    activity.projectTimes.clear();
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                } else {
                    ProjectTimeResponse response = (ProjectTimeResponse) msg.obj;
                    if (response.getData() != null) {
                        if (response.getData().size() == 0) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.listView.setVisibility(View.GONE);
                        } else {
                            // A full page, for example 10 rows when pageSize is 10, turns pull-up
                            // loading on because more may follow. A shorter page leaves the
                            // setting unchanged.
                            if (response.getData().size() == activity.pageSize) {
                                activity.listView.setPullLoadEnable(true);
                            }
                            // The list object is replaced, not filled, which works only because
                            // the adapter reads projectTimes through the activity.
                            activity.projectTimes = response.getData();
                            activity.emptyView.setVisibility(View.GONE);
                            activity.listView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }
                // Runs after every branch, so the list reflects a cleared or a new list before the
                // loading dialog closes.
                activity.adapter.notifyDataSetChanged();
                activity.dismissLoadingDialog();
                break;
            case 103:
                ServiceTimeActivity.showNextPage(activity, msg.obj);
                break;
            case 104:
                ServiceTimeActivity.showRefreshResult(activity, msg.obj);
                break;
            default:
                break;
        }
    }
}
