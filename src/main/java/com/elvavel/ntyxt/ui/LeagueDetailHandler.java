/*
 * Applies network results posted to it to LeagueDetailActivity, switching on msg.what;
 * handleMessage runs on the looper of the thread that created the handler. A null msg.obj means no
 * response and shows a network error toast. 101 binds the league, 102 reports a membership
 * submission, 103 and 104 append pages of leagues to the list, and 105 updates the join button
 * from the membership check.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.IsMemberResponse;
import com.elvavel.ntyxt.bean.LeagueListResponse;
import com.elvavel.ntyxt.bean.LeagueResponse;

class LeagueDetailHandler extends Handler {
    final LeagueDetailActivity activity;

    LeagueDetailHandler(LeagueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 101:

            activity.dismissLoadingDialog();
            if (msg.obj == null) {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                LeagueResponse response = (LeagueResponse) msg.obj;
                activity.league = response.getData();
                activity.bindLeague();
            }
            break;
        case 102:
            activity.dismissLoadingDialog();
            if (msg.obj == null) {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                BaseResponse response = (BaseResponse) msg.obj;
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                Intent result = new Intent();
                // The result carries exit=true only when joining is false and the submission
                // succeeded. setResult with membershipResultCode runs for every non-null response,
                // so the caller gets the code even on failure.
                if (!activity.joining && response.getSuccess()) {
                    result.putExtra("exit", true);
                }
                activity.setResult(LeagueDetailActivity.membershipResultCode, result);
            }
            break;
        case 103:
            LeagueListResponse response = (LeagueListResponse) msg.obj;

            if (response == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                if (response.getData() != null) {
                    if (response.getData().size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    } else {
                        // A full page, for example pageCount 10 with 10 items returned, means more
                        // may follow, so pull-to-load is enabled. A short page such as 7 items
                        // leaves the setting unchanged.
                        if (response.getData().size() == activity.pageCount) {
                            activity.listView.setPullLoadEnable(true);
                        }
                        activity.leagues.addAll(response.getData());
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }
            // These two calls run in every branch, including errors, so the list redraws and any
            // pending load-more indicator stops.
            activity.adapter.notifyDataSetChanged();
            activity.listView.stopLoadMore();
            break;
        case 104:
            // This reuses the response variable declared in the 103 branch, because all cases of a
            // switch share one scope.
            response = (LeagueListResponse) msg.obj;

            if (response == null) {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                if (response.getData() != null) {
                    if (response.getData().size() == 0) {
                        // An empty or missing page on load-more keeps the existing items and only
                        // marks the list as having no more data, whereas 103 switches to the empty
                        // view.
                        activity.listView.showNoMoreData();
                    } else {
                        if (response.getData().size() == activity.pageCount) {
                            activity.listView.setPullLoadEnable(true);
                        }
                        activity.leagues.addAll(response.getData());
                        activity.adapter.notifyDataSetChanged();
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.listView.showNoMoreData();
                }
            }
            activity.listView.stopLoadMore();
            break;
        case 105:
            activity.dismissLoadingDialog();
            if (msg.obj == null) {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                IsMemberResponse isMemberResponse = (IsMemberResponse) msg.obj;
                activity.updateJoinButton(isMemberResponse.getData());
            }
            break;
        }
    }
}
