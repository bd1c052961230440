/*
 * Sends the confirmed remark for the activity's report, as sbid and clnr, to the equipment repair
 * URL while a loading dialog shows.
 */
package com.elvavel.ntyxt.ui;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class DealSubmitCallback implements ConfirmCallback {

	final DealInfoDetailEditClickListener listener;
	private final String content;
	
	DealSubmitCallback(DealInfoDetailEditClickListener listener, String content) {
		this.listener = listener;
		this.content = content;
	}
	
	@Override
	public void onConfirm() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sbid", listener.activity.reportId);
		map.put("clnr", content);
		listener.activity.showLoadingDialog("提交中");
		// pendingRequest is set to 102, matching the handler's remark-reply branch, before the
		// request is queued.
		listener.activity.pendingRequest = 102;
		listener.activity.sendRequest(ApiUrls.equipmentRepairUrl, map, BaseResponse.class);
	}

	
}
