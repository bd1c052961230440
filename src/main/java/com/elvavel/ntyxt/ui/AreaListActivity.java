/*
 * Lists the areas fetched with dictionary code 1009, headed by an entry named "全部" with an empty
 * code. Item taps go to AreaListItemClickListener. The reply reaches the handler with message code
 * 1009, which matches the fcode sent.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区列表.
 *
 */
public class AreaListActivity extends BaseRequestActivity {

	ListView listView;
	List<DictionaryBean> areas = null;
	int level = -1;

	View emptyView;

	private Handler handler = new AreaListHandler(this);

	private View.OnClickListener clickListener = new AreaListBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.areas);

		// Read from the "type" extra, with -1 when it is absent.
		level = getIntent().getIntExtra("type", -1);

		View backButton = getBackButton();

		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.project_area);
		areas = new ArrayList<DictionaryBean>();
		// Added before the request is sent, so this entry is the first item; its code is the empty
		// string.
		DictionaryBean all = new DictionaryBean();
		all.setName("全部");
		all.setCode("");
		areas.add(all);
		initViews();
		loadAreas();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.empty_view);
		listView.setOnItemClickListener(new AreaListItemClickListener(this));
	}

	/**
	 * 加载地区信息.
	 */
	private void loadAreas() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fcode", "1009");
		initLoadingDialog(this);
		showLoadingDialog("加载中");
		sendRequest(ApiUrls.projectDictUrl, params, DictionaryResponse.class);
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		msg.what = 1009;
		handler.sendMessage(msg);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a child screen returns 300, its data goes straight back to this screen's caller and
		// this screen closes. Any other result leaves the list open.
		if (resultCode == 300) {
			// 选中地区
			setResult(300, data);
			finish();
		}
	}

}
