/*
 * Shows the logged-in user's statistics: a single request keyed by the user's number is sent while
 * the views are set up, and its response is posted to a handler.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.StatisticsResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class StatisticsActivity extends BaseRequestActivity {

	private Handler handler = new StatisticsHandler(this);

	/**
	 * Bound to the views with ids count, amount and rate in that order; this class never sets
	 * their text.
	 */
	TextView countView;
	TextView attendedCountView;
	TextView absentCountView;

	private OnClickListener clickListener = new StatisticsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);

		initViews();
	}

	private void initViews() {
		View backButton = getBackButton();
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.title_statistics);

		countView = (TextView) findViewById(R.id.count);
		attendedCountView = (TextView) findViewById(R.id.amount);
		absentCountView = (TextView) findViewById(R.id.rate);

		Map<String, String> params = new HashMap<String, String>();
		// The user number is sent as fid, once per onCreate, with no loading dialog shown.
		params.put("fid", MyApplication.getInstance().getUserNo());

		sendRequest(ApiUrls.statAnalysisUrl, params,
		                StatisticsResponse.class);
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message message = handler.obtainMessage();
		message.obj = obj;
		handler.sendMessage(message);
	}
}
