/*
 * Applies a statistics response, carried as the message object, to the activity's three count
 * views. It shows a toast instead when the response is missing or has no data.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.StatisticsResponse;

class StatisticsHandler extends Handler {
	
	final StatisticsActivity activity;
	
    StatisticsHandler(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        // A null object means no response was produced, so the generic server error string is
        // shown.
        if (msg.obj == null) {
            Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
        	StatisticsResponse response = (StatisticsResponse) msg.obj;
        	if(response.getData() !=null){
        		activity.countView.setText(response.getData().getXms());
        		activity.attendedCountView.setText(response.getData().getDgcs());
        		activity.absentCountView.setText(response.getData().getWdgcs());
        	}else{
        		// When data is null, the server's own message is toasted and the count views keep
        		// their previous text.
        		Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        	}
        }
    }

}
