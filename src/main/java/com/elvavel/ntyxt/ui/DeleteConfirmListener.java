/*
 * Runs when a delete is confirmed. It records the row on the fragment and queues a request
 * carrying the post's fid to delXyxUrl on the application's request queue. DeleteResponseCallback
 * later hands the reply to the fragment's handler as message 105.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.bean.ShowListResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements FragmentConfirmCallback{
	final ShowPageDeleteClickListener clickListener;
	private final int position;
	private final View view;

	DeleteConfirmListener(ShowPageDeleteClickListener clickListener,int position,View view) {
		this.clickListener = clickListener;
		this.position = position;
		this.view = view;
	}

	@Override
	public void onConfirm() {
		// deletePosition remembers which row to remove when the response arrives. ShowPageHandler's
		// case 105 removes that row and resets deletePosition to -1.
		clickListener.adapter.fragment.deletePosition = position;
		// The fid is read from the tag of the view passed in; a view with no tag sends an empty
		// fid rather than failing here.
		String fid = view.getTag() == null ? "" : view.getTag().toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("fid", fid);
		JsonRequestThread request = new JsonRequestThread(
				ApiUrls.delXyxUrl, new DeleteResponseCallback(this), params,
				ShowListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(request);
	}
}
