/*
 * Shows reports in a pull list. onCreate requests a first page of pageSize items through
 * sendRequest, and onRequestFinish relays every reply as handler message 101, feeding
 * onReportsLoaded. Load more asks for items after the last entry's sbsj and appends them. Refresh
 * asks using the first entry's sbsj and puts the new items in front. Both of those go through
 * JsonRequestThread with their own callbacks rather than onRequestFinish. A child result of 300
 * clears the list and reloads the first page.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ReportInfoBean;
import com.elvavel.ntyxt.bean.ReportInfoListResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报列表活动类，显示上报信息的列表
 * 
 */
public class ReportListActivity extends BaseRequestActivity implements RefreshListener{
	private View emptyView;
	private MyRefreshListView refreshListView;
	/**
	 * Index 0 is the anchor for refresh and the last item the anchor for load more. Both depend on
	 * the order of this list.
	 */
	List<ReportInfoBean> reports = new ArrayList<ReportInfoBean>();
	private int pageSize = 20;
	private BaseAdapter adapter = new ReportListAdapter(this);
	private View.OnClickListener clickListener = new ReportListClickListener(this);
	Handler handler = new ReportListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_info_list);
		initView();
		loadReports();
	}
	
	private void initView(){
		View backBtn = getBackButton();
		backBtn.setOnClickListener(clickListener);
		backBtn.setVisibility(View.VISIBLE);
		refreshListView = (MyRefreshListView)findViewById(R.id.pull_refresh_list);
		emptyView = (View)findViewById(R.id.empty_view);
		getTitleView().setText(R.string.report_info_title);
		setLeftIcon(R.drawable.no_data_icon);
		View rightBtn = getConfirmButton();
		rightBtn.setOnClickListener(clickListener);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new ReportListItemClickListener(this));
		refreshListView.setRefreshListViewListener(this);
		// Both gestures start disabled. onReportsLoaded turns load-more on only after a full first
		// page arrives.
		refreshListView.setPullRefreshEnable(false);
		refreshListView.setPullLoadEnable(false);
	}
	
	private void loadReports(){
		reports.clear();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", "" + pageSize);
		sendRequest(ApiUrls.equipmentListUrl, params, ReportInfoListResponse.class);
		initLoadingDialog(this);
		showLoadingDialog("加载中");
	}
	
	/**
	 * Replaces the list. For example, a page of 20 (equal to pageSize) enables load-more, 7
	 * disables it, and 0 shows the empty view. A null result only shows a toast over the cleared
	 * list. Every path redraws, scrolls to the top and dismisses the loading dialog.
	 */
	void onReportsLoaded(Object result){
		reports.clear();
		if(result == null){
			Toast.makeText(this, R.string.data_load_error, Toast.LENGTH_SHORT).show();
		}else{
			ReportInfoListResponse response = (ReportInfoListResponse)result;
			List<ReportInfoBean> page = response.getData();
			if(page == null || page.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
			}else{
				if(page.size() == pageSize){
					refreshListView.setPullLoadEnable(true);
				}else{
					refreshListView.setPullLoadEnable(false);
				}
				// The field now refers to the response's own list, which later loads append to.
				reports = page;
				emptyView.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}

		}
		adapter.notifyDataSetChanged();
		refreshListView.setSelection(0);
		dismissLoadingDialog();
	}
	
	/**
	 * An empty page shows the no-more-data state. A full page keeps load-more on, while a shorter
	 * page leaves the flag as it was. stopLoadMore always runs, so the footer never stays
	 * spinning.
	 */
	void onMoreReportsLoaded(Object result){
		if(result == null){
			Toast.makeText(this, R.string.data_load_error, Toast.LENGTH_SHORT).show();
		}else{
			ReportInfoListResponse response = (ReportInfoListResponse)result;
			List<ReportInfoBean> page = response.getData();
			if(page == null || page.size() == 0){
				refreshListView.showNoMoreData();
			}else{
				if(page.size() == pageSize){
					refreshListView.setPullLoadEnable(true);
				}
				reports.addAll(page);
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}

		}
		refreshListView.stopLoadMore();
	}
	
	/**
	 * New items go before existing ones in a new list. For example, 3 new and 20 old give 23, with
	 * the new items at indexes 0 to 2. An empty or null page changes nothing.
	 */
	void onReportsRefreshed(Object result){
		if(result == null){
			Toast.makeText(this, R.string.data_load_error, Toast.LENGTH_SHORT).show();
		}else{
			ReportInfoListResponse response = (ReportInfoListResponse)result;
			List<ReportInfoBean> page = response.getData();
			if(page != null && page.size() !=0){
				List<ReportInfoBean> rs = new ArrayList<ReportInfoBean>();
				rs.addAll(page);
				rs.addAll(reports);
				reports.clear();
				reports = null;
				reports = rs;
				adapter.notifyDataSetChanged();
			}
		}
		refreshListView.stopRefresh();
	}
	
	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message m = handler.obtainMessage();
		m.obj = obj;
		m.what = 101;
		handler.sendMessage(m);
	}

	@Override
	public void onRefresh() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", "" + pageSize);
		// With an empty list the request carries only pagesize, with no sbsj anchor.
		if(reports.size() > 0){
			params.put("sbsj",reports.get(0).getSbsj() );
		}
		JsonRequestThread t = new JsonRequestThread(ApiUrls.equipmentListByXlUrl, new ReportListRefreshCallback(this), params, ReportInfoListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(t);
	}

	@Override
	public void onLoadMore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", "" + pageSize);
		if(reports.size() > 0){
			params.put("sbsj", reports.get(reports.size() - 1).getSbsj());
		}
		JsonRequestThread t = new JsonRequestThread(ApiUrls.equipmentListByYxhUrl, new ReportListLoadCallback(this), params, ReportInfoListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(t);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Repeats loadReports' steps, with the cleared list redrawn first so stale rows vanish
		// while loading.
		if(resultCode == 300){
			reports.clear();
			adapter.notifyDataSetChanged();
			Map<String, String> params = new HashMap<String, String>();
			params.put("pagesize", "" + pageSize);
			sendRequest(ApiUrls.equipmentListUrl, params, ReportInfoListResponse.class);
			initLoadingDialog(this);
			showLoadingDialog("加载中");
		}
	}
	
}
