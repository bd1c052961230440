/*
 * Runs once the user confirms deleting a show. It records the row position in selectedIndex, takes
 * the fid from the clicked delete view's tag and posts it to delXyxUrl on the application's
 * request queue. The reply comes back as message code 105, and MineShowHandler uses selectedIndex
 * to drop the row.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.bean.ShowListResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class ShowDeleteCallback implements ConfirmCallback {

	private final View view;
	private final int position;
	final ShowDeleteClickListener listener;

	ShowDeleteCallback(ShowDeleteClickListener listener, int position, View v) {
		this.listener = listener;
		this.position = position;
		this.view = v;
	}

	@Override
	public void onConfirm() {
		// Recorded before the request is queued, so it is already set when the reply is handled.
		listener.adapter.activity.selectedIndex = position;
		// A view without a tag sends an empty fid.
		String fid = view.getTag() == null ? "" : view.getTag().toString();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fid", fid);

		JsonRequestThread request = new JsonRequestThread(ApiUrls.delXyxUrl,
				new ShowDeleteRequestListener(this),
				paramsMap, ShowListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(request);
	}
}
