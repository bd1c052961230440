package com.elvavel.ntyxt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.elvavel.ntyxt.bean.ReportInfoListResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class DealListJPushReceiver extends BroadcastReceiver {

	final DealListActivity activity;

	DealListJPushReceiver(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only pushed custom messages trigger a reload, and none happens while state is 1.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
				&& activity.state != 1) {
			// The list is emptied first so the reload replaces it rather than extending it.
			// pagesize and clzt come from the activity.
			activity.reports.clear();
			activity.adapter.notifyDataSetChanged();
			Map<String, String> params = new HashMap<String, String>();
			params.put("pagesize", activity.pageSize + "");
			params.put("clzt", activity.state + "");
			activity.sendRequest(ApiUrls.equipmentRepairListUrl, params,
					ReportInfoListResponse.class);
		}
	}
}
