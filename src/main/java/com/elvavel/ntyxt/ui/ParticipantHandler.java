/*
 * Handles the result message of the participant request. It always dismisses the loading dialog
 * first, then shows a server-error toast when no result object arrived, or the response's own
 * message when the request failed; msg.obj must otherwise be a ParticipatorResponse.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ParticipatorResponse;

class ParticipantHandler extends Handler{
	
	final AllParticipantActivity activity;

		ParticipantHandler(AllParticipantActivity activity) {
		super();
		this.activity = activity;
	}

		public void handleMessage(Message msg) {
			activity.dismissLoadingDialog();
			ParticipatorResponse response;
			if (msg.obj == null) {
				Toast.makeText(activity, R.string.express_sever_error, Toast.LENGTH_SHORT)
						.show();
			} else {
				response = (ParticipatorResponse) msg.obj;
				if (response.getSuccess()) {
					// A successful but null or empty result keeps the list already shown instead
					// of clearing it.
					if(response.getData()!=null&&response.getData().size()>0){
						activity.participants=response.getData();
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

	}
