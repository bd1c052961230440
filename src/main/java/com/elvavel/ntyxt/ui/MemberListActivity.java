/*
 * Lists the members of one league with pull-to-refresh and load-more paging of pageSize (20)
 * items. The first page goes through sendRequest and reaches MemberListHandler from
 * onRequestFinish. Refresh and load-more send the first or last member's jrrq and userid as a
 * cursor: handleRefreshPage puts newer members in front and handleNextPage appends older ones.
 * members is the shared list behind the adapter and click listeners, and it must hold at least one
 * entry before onRefresh or onLoadMore run.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.MemberBean;
import com.elvavel.ntyxt.bean.MemberListResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联盟成员列表界面
 * 
 */
public class MemberListActivity extends BaseRequestActivity implements RefreshListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_member);
		// Uses default_bg for missing, failed and loading images and resets recycled views before
		// loading. Images are cached on disc and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_bg)
				.showImageOnFail(R.drawable.default_bg).showImageOnLoading(R.drawable.default_bg)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		leagueId = this.getIntent().getStringExtra("lmid");
		members = new ArrayList<MemberBean>();
		initView();
		loadFirstPage();
	}

	private void initView() {
		View back = this.getBackButton();
		back.setOnClickListener(clickListener);
		back.setVisibility(View.VISIBLE);
		TextView tv = this.getTitleView();
		tv.setText(R.string.member_title);
		refreshListView = (MyRefreshListView) this.findViewById(R.id.memberRefreshListView);
		emptyView = this.findViewById(R.id.emptyView);
		View addButton = findViewById(R.id.addBtn);
		addButton.setOnClickListener(clickListener);
		refreshListView.setOnItemClickListener(new MemberListItemClickListener(this));
		refreshListView.setAdapter(adapter);
		refreshListView.setRefreshListViewListener(this);
		// Load-more starts off and is switched on in handleNextPage when a full page arrives.
		refreshListView.setPullLoadEnable(false);
	}

	BaseAdapter adapter = new MemberListAdapter(this);

	private void loadFirstPage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		params.put("lmid", leagueId);
		this.initLoadingDialog(this);
		this.showLoadingDialog("加载中");
		sendRequest(ApiUrls.lmcyBxUrl, params, MemberListResponse.class);
	}

	int pageSize = 20;
	/**
	 * Message what codes that let the handler tell the three kinds of page result apart.
	 * onRequestFinish tags first-page results with 101.
	 */
	private final int firstPageWhat = 101;
	private final int refreshWhat = 102;
	private final int loadMoreWhat = 103;

	/**
	 * A null result shows a toast. A null or empty data list shows the no-more-data footer. A page
	 * of exactly 20 enables load-more before its items are appended. A page of 7 is appended and
	 * leaves the load-more setting unchanged. Any non-empty page hides the empty view.
	 */
	void handleNextPage(Object obj) {
		if (obj == null) {
			Toast.makeText(this, R.string.message_dialog_title, Toast.LENGTH_SHORT).show();
		} else {
			MemberListResponse response = (MemberListResponse) obj;
			if (response.getData() != null) {
				if (response.getData().size() == 0) {
					refreshListView.showNoMoreData();
				} else {
					if (response.getData().size() == pageSize) {
						refreshListView.setPullLoadEnable(true);
					}
					members.addAll(response.getData());
					adapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
				}
			} else {
				refreshListView.showNoMoreData();
			}
		}
		// This runs on every path, including a null result, so the footer leaves its loading state
		// even after a failure.
		refreshListView.stopLoadMore();
	}

	void handleRefreshPage(Object obj) {
		if (obj == null) {
			Toast.makeText(this, R.string.message_dialog_title, Toast.LENGTH_SHORT).show();
		} else {
			MemberListResponse response = (MemberListResponse) obj;
			if (response.getData() != null) {
				// New members go in front of the current ones: 3 new plus 20 existing give 23,
				// with the new 3 first. The field is reassigned to the new list rather than
				// updated in place.
				if (response.getData().size() != 0) {
					List<MemberBean> memberList = new ArrayList<MemberBean>();
					memberList.addAll(response.getData());
					memberList.addAll(members);
					members.clear();
					members = null;
					members = memberList;
					adapter.notifyDataSetChanged();
				}
			}
		}
		refreshListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		// The newest entry's jrrq and userid form the cursor for lmcyBsUrl. members.get(0)
		// requires a non-empty list.
		params.put("jrrq", members.get(0).getJrrq());
		params.put("userid", members.get(0).getUserid());
		params.put("lmid", leagueId);
		JsonRequestThread thread = new JsonRequestThread(ApiUrls.lmcyBsUrl, new MemberListRefreshCallback(this), params,
				MemberListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}

	@Override
	public void onLoadMore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		// Uses the same URL as the first page, with the last entry's jrrq and userid added as the
		// cursor for the following page.
		params.put("jrrq", members.get(members.size() - 1).getJrrq());
		params.put("userid", members.get(members.size() - 1).getUserid());
		params.put("lmid", leagueId);
		JsonRequestThread thread = new JsonRequestThread(ApiUrls.lmcyBxUrl, new MemberListNextPageCallback(MemberListActivity.this),
				params, MemberListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message message = handler.obtainMessage();
		message.obj = obj;
		// Everything arriving through sendRequest is tagged as the first page.
		message.what = firstPageWhat;
		handler.sendMessage(message);

	}

	private View.OnClickListener clickListener = new MemberListClickListener(this);

	Handler handler = new MemberListHandler(this);

	List<MemberBean> members;
	MyRefreshListView refreshListView;
	View emptyView;
	String leagueId;
	DisplayImageOptions displayOptions;

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

}
