/*
 * Applies server replies to DealInfoDetailEditActivity, choosing the branch by msg.what. Code 101
 * stores and shows the report detail, while 102 and 103 toast the reply message and leave edit
 * mode on success. The loading dialog is dismissed first for every reply, and a null reply shows
 * only an error toast. Unknown codes do nothing.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ReportInfoResponse;

class DealInfoDetailEditHandler extends Handler {
	
	final DealInfoDetailEditActivity activity;
	
	DealInfoDetailEditHandler(DealInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		if(msg.obj == null) {
			Toast.makeText(activity, R.string.error_data, Toast.LENGTH_SHORT).show();
		} else {
			switch(msg.what) {
			case 101:
				ReportInfoResponse response = (ReportInfoResponse) msg.obj;
				// The reply's data replaces reportInfo before showReportDetail reads it, so the
				// detail always reflects the newest reply.
				activity.reportInfo = response.getData();
				activity.showReportDetail();
				break;
			case 102:
				BaseResponse result = (BaseResponse) msg.obj;
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				if(result.getSuccess()) {
					// setResult(300) is skipped once rehandling is set; on failure the page stays open
					// after the toast.
					if(!activity.rehandling) {
						activity.setResult(300);
					}
					activity.exitEdit();
				}
				break;
			case 103:
				// Same steps as case 102: toast the message and, on success, exit edit mode,
				// setting result 300 unless rehandling is set.
				result = (BaseResponse) msg.obj;
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				if(result.getSuccess()) {
					if(!activity.rehandling) {
						activity.setResult(300);
					}
					activity.exitEdit();
				}
				break;
			}
		}
	}

}
