/*
 * Shows everyone taking part in the project whose id arrives as the "xmid" extra. onCreate sends
 * the member request and builds image options that show a default portrait while loading and for
 * empty URIs. It then works out a cell width that fits three items per row and binds the grid to
 * the adapter made in the constructor. The server reply goes to the handler without a message
 * code.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ParticipatorBean;
import com.elvavel.ntyxt.bean.ParticipatorResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看所有参与人员.
 * 
 */
public class AllParticipantActivity extends BaseRequestActivity {

	int itemWidth;
 
	DisplayImageOptions displayOptions;
	
	List<ParticipatorBean> participants = new ArrayList<ParticipatorBean>();

	BaseAdapter adapter;

	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private Handler handler = new ParticipantHandler(this);
	public AllParticipantActivity() {
		super();
		adapter = new ParticipantAdapter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_participant);

		loadParticipants();
		displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageForEmptyUri(R.drawable.profile_default)
				.showImageOnLoading(R.drawable.profile_default).resetViewBeforeLoading(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float space = 20;
		// 20 dp, converted to pixels, is taken off the screen width and the rest is split into
		// three. For example, 1080 px at density 3 gives (1080 - 60) / 3 = 340.
		int space2px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, dm));
		itemWidth = (dm.widthPixels - space2px) / 3;
		initGrid();
		
	}

	/**
	 * 初始化网格.
	 */
	private void initGrid() {
		View closeButton = getBackButton();
		closeButton.setOnClickListener(backClickListener);
		closeButton.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.all_people);

		GridView gridView = (GridView) findViewById(R.id.gridview);

		gridView.setAdapter(adapter);
	}

	/**
	 * 加载全部人员.
	 */
	private void loadParticipants() {
		// If the extra is missing, null goes into the parameter map as the project id.
		String xmid = getIntent().getStringExtra("xmid");
		Map<String, String> params = new HashMap<String, String>();
		params.put("xmid", xmid);

		initLoadingDialog(AllParticipantActivity.this);
		showLoadingDialog("加载中");

		sendRequest(ApiUrls.allMembersUrl, params, ParticipatorResponse.class);
	}
	
	@Override
	public void onRequestFinish(BaseResponse response) {
		// The message code is not set, so the handler receives every reply in the same way.
		Message msg = handler.obtainMessage();
		msg.obj = response;
		
		handler.sendMessage(msg);
	}
}
