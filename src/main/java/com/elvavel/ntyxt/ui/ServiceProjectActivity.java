/*
 * Shows a pull-to-refresh, paged list of projects that can be narrowed by three filter option
 * lists loaded from the server. onCreate reads the "type" extra to choose a title and three
 * endpoints: a full list, a refresh anchored on the first row and a load-more anchored on the last
 * row. It then builds the views and fires four requests. The district, projectType and
 * projectState filter values go into every list request. showProjects replaces the rows,
 * appendProjects adds to the tail and prependProjects adds to the head, and pull-load is switched
 * on only when a reply holds exactly one full page.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.bean.ProjectBean;
import com.elvavel.ntyxt.bean.ProjectListResponse;
import com.elvavel.ntyxt.bean.ProjectStateBean;
import com.elvavel.ntyxt.bean.ProjectStateResponse;
import com.elvavel.ntyxt.bean.ProjectTypeBean;
import com.elvavel.ntyxt.bean.ProjectTypeResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceProjectActivity extends BaseRequestActivity implements RefreshListener{
	private MyRefreshListView refreshListView;
	private BaseAdapter adapter = new ServiceProjectAdapter(this);
	private View emptyView;
	/**
	 * Backing rows. loadProjects and appendProjects change this list in place, while showProjects
	 * and prependProjects assign a new list object to the field.
	 */
	List<ProjectBean> projects = new ArrayList<ProjectBean>();
	
	PopupWindow popupWindow;
	private ServiceFilterAdapter dictionaryAdapter;
	private ServiceFilterAdapter projectTypeAdapter;
	private ServiceFilterAdapter projectStateAdapter;
	
	List<DictionaryBean> dictionaries = new ArrayList<DictionaryBean>();
	List<ProjectTypeBean> projectTypes = new ArrayList<ProjectTypeBean>();
	List<ProjectStateBean> projectStates = new ArrayList<ProjectStateBean>();
	
	/**
	 * Filter values stay null until a filter is picked and are put into request params as they
	 * are, since HashMap accepts null values.
	 */
	String district;
	String projectType;
	String projectState;
	
	/**
	 * Stays -1 when the extra is missing, and then the switch in onCreate leaves every URL null.
	 */
	int type = -1;
	String leagueId;
	private String listUrl;
	private String refreshUrl;
	private String loadMoreUrl;
	
	DisplayImageOptions imageOptions;
	
	private View.OnClickListener clickListener = new ServiceProjectClickListener(this);
	private ServiceFilterItemClickListener optionClickListener;
	private ListView optionListView = null;
	
	/**
	 * A reply holding exactly this many rows is taken to mean that another page may follow.
	 */
	private int pageSize = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_project);
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.showImageForEmptyUri(R.drawable.placeholder_portrait).showImageOnFail(R.drawable.placeholder_portrait)
					.showImageOnLoading(R.drawable.placeholder_portrait).resetViewBeforeLoading(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		}
		View button = getBackButton();
		button.setOnClickListener(clickListener);
		button.setVisibility(View.VISIBLE);
		
		type = getIntent().getIntExtra("type", -1);
		leagueId = getIntent().getStringExtra("lmid");
		
		// Cases 0 and 3 share the zxxm endpoints and cases 1 and 2 share the wdzm ones. Types 1
		// and 2 are told apart later only by the "code" param, and case 2 also hides the project
		// type filter button.
		switch (type) {
		case 0:
			getTitleView().setText(R.string.rm_zxxmlb);
			listUrl = ApiUrls.zxxmUrl;
			refreshUrl = ApiUrls.zxxmByXlUrl;
			loadMoreUrl = ApiUrls.zxxmByYxhUrl;
			
			break;
		case 1:
			getTitleView().setText(R.string.rm_wdzmlb);
			listUrl = ApiUrls.wdzmUrl;
			refreshUrl = ApiUrls.wdzmByXlUrl;
			loadMoreUrl = ApiUrls.wdzmByYxhUrl;
			break;
		case 2:
			getTitleView().setText(R.string.rm_bzhwptxlb);
			listUrl = ApiUrls.wdzmUrl;
			refreshUrl = ApiUrls.wdzmByXlUrl;
			loadMoreUrl = ApiUrls.wdzmByYxhUrl;
			findViewById(R.id.activity_service_project_filter_project_type_button).setVisibility(View.GONE);
			break;
		case 3:
			getTitleView().setText(R.string.rm_znxmlb);
			listUrl = ApiUrls.zxxmUrl;
			refreshUrl = ApiUrls.zxxmByXlUrl;
			loadMoreUrl = ApiUrls.zxxmByYxhUrl;
			break;
		default:
			break;
		}
		
		// initViews must run before loadProjects, because loadProjects uses refreshListView
		// straight away.
		initViews();
		loadProjects();
		loadDictionaries();
		loadProjectTypes();
		loadProjectStates();
	}

	/**
	 * The three option loaders hit the same projectDictUrl and differ only in fcode, response
	 * class and callback. They go straight to the application request queue with their own
	 * callback objects instead of through sendRequest.
	 */
	private void loadDictionaries() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fcode", "1009");

		JsonRequestThread thread = new JsonRequestThread(ApiUrls.projectDictUrl, new DictionaryResponseCallback(this), params, DictionaryResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	private void loadProjectTypes() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fcode", "1008");

		JsonRequestThread thread = new JsonRequestThread(ApiUrls.projectDictUrl, new ProjectTypeResponseCallback(this), params, ProjectTypeResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	private void loadProjectStates() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fcode", "1006");

		JsonRequestThread thread = new JsonRequestThread(ApiUrls.projectDictUrl, new ProjectStateResponseCallback(this), params, ProjectStateResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}

	/**
	 * Clears the rows and disables pull-load before the first page is asked for. Because it uses
	 * sendRequest, the reply arrives through onRequestFinish.
	 */
	final void loadProjects() {
		refreshListView.setPullLoadEnable(false);
		projects.clear();
		adapter.notifyDataSetChanged();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", pageSize + "");
		params.put("szdq", district);
		params.put("xmfl", projectType);
		params.put("xmzt", projectState);
		
		if (!TextUtils.isEmpty(leagueId)) {
			params.put("lmid", leagueId);
		}
		// The "code" param is "1" for type 1 and "0" for type 2, and is left out for every other
		// type.
		if (type == 1) {
			params.put("code", "1");
		} else if (type == 2) {
			params.put("code", "0");
		}
		sendRequest(listUrl, params, ProjectListResponse.class);
		
		initLoadingDialog(this);
		showLoadingDialog("加载中");
	}

	private void initViews() {
		refreshListView = (MyRefreshListView) findViewById(R.id.activity_service_project_list_listview);
		refreshListView.setRefreshListViewListener(this);
		refreshListView.setAdapter(adapter);
		refreshListView.setPullLoadEnable(false);
		
		View view1 = findViewById(R.id.activity_service_project_filter_district_button);
		View view2 = findViewById(R.id.activity_service_project_filter_project_type_button);
		View view3 = findViewById(R.id.activity_service_project_filter_project_state_button);
		View view4 = findViewById(R.id.activity_service_project_new_button);
		emptyView = findViewById(R.id.activity_service_project_list_empty_hint);
		
		view1.setOnClickListener(clickListener);
		view2.setOnClickListener(clickListener);
		view3.setOnClickListener(clickListener);
		view4.setOnClickListener(clickListener);
		
		refreshListView.setOnItemClickListener(new ServiceProjectItemClickListener(this));
	}
	
	/**
	 * One PopupWindow is built on first use and reused after that. Each filter kind gets its own
	 * lazily created adapter, swapped into the shared optionListView. Calling this while the popup
	 * is showing dismisses it, so the filter buttons act as toggles.
	 */
	final void showOptionPopup(int type, View anchor) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			View view = LayoutInflater.from(this).inflate(R.layout.filter_item_list, null);
			optionListView = (ListView) view.findViewById(R.id.activity_service_project_list_item_option_list);
			popupWindow.setContentView(view);
			
			DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int screenWidth = outMetrics.widthPixels;
            // 设置PopupWindow的宽度和高度
            popupWindow.setWidth(Math.round(screenWidth / 3.0f));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // 点击Popup之外的区域可以消失
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
		}
		switch (type) {
		case 0:
			if (dictionaryAdapter == null) {
				dictionaryAdapter = new ServiceFilterAdapter(this, type);
			}
			optionListView.setAdapter(dictionaryAdapter);
			break;
		case 1:
			if (projectTypeAdapter == null) {
				projectTypeAdapter = new ServiceFilterAdapter(this, type);
			}
			optionListView.setAdapter(projectTypeAdapter);
			break;
		case 2:
			if (projectStateAdapter == null) {
				projectStateAdapter = new ServiceFilterAdapter(this, type);
			}
			optionListView.setAdapter(projectStateAdapter);
			break;
		// An unknown type keeps whatever adapter the list view already holds.
		default:
			break;
		}
		if (optionClickListener == null) {
			optionClickListener = new ServiceFilterItemClickListener(this);
		}
		// The anchor is handed to the listener on every call, because one listener serves all
		// three filter buttons.
		optionClickListener.setAnchorView(anchor);
		optionListView.setOnItemClickListener(optionClickListener);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(anchor);
			popupWindow.update();
		}
	}

	Handler handler = new ServiceProjectHandler(this);


	/**
	 * A null reply or null or empty data shows the empty hint in place of the list, and a null
	 * reply also shows a failure toast. With rows, pull-load follows the full-page check: 20 rows
	 * enables it, 13 disables it. In every case the list scrolls back to the top and the loading
	 * dialog is closed.
	 */
	void showProjects(Object obj) {
		projects.clear();
		if (obj == null) {
			Toast.makeText(this, R.string.rm_qqsb, Toast.LENGTH_SHORT).show();
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		} else {
			ProjectListResponse response = (ProjectListResponse) obj;
			if (response.getData() != null) {
				if (response.getData().size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					refreshListView.setVisibility(View.GONE);
				} else {
					if (response.getData().size() == pageSize) {
						refreshListView.setPullLoadEnable(true);
					} else {
						refreshListView.setPullLoadEnable(false);
					}
					projects = response.getData();
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
			}
		}
		adapter.notifyDataSetChanged();
		refreshListView.setSelection(0);
		dismissLoadingDialog();
	}
	
	/**
	 * Null or empty data calls showNoMoreData. A full page re-enables pull-load, while a short
	 * page leaves it as it was. stopLoadMore runs on every path, so the footer stops even after a
	 * failure.
	 */
	void appendProjects(Object obj) {
		if (obj == null) {
			Toast.makeText(this, R.string.rm_qqsb, Toast.LENGTH_SHORT).show();
		} else {
			ProjectListResponse response = (ProjectListResponse) obj;
			if (response.getData() != null) {
				if (response.getData().size() == 0) {
					refreshListView.showNoMoreData();
				} else {
					if (response.getData().size() == pageSize) {
						refreshListView.setPullLoadEnable(true);
					}
					projects.addAll(response.getData());
					adapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
				}
			} else {
				refreshListView.showNoMoreData();
			}
		}
		
		refreshListView.stopLoadMore();
	}
	
	/**
	 * Builds a new list with the fresh rows first and the old ones after. For example, 3 new rows
	 * plus 20 existing ones give 23 rows, with the new rows at index 0. Pull-load is not touched,
	 * and stopRefresh runs on every path.
	 */
	void prependProjects(Object obj) {
		if (obj == null) {
			Toast.makeText(this, R.string.rm_qqsb, Toast.LENGTH_SHORT).show();
		} else {
			ProjectListResponse response = (ProjectListResponse) obj;
			if (response.getData() != null && response.getData().size() != 0) {
				List<ProjectBean> temp = new ArrayList<ProjectBean>();
				temp.addAll(response.getData());
				temp.addAll(projects);
				projects.clear();
				projects = null;
				projects = temp;
				adapter.notifyDataSetChanged();
			}
		}
		
		refreshListView.stopRefresh();
	}
	
	@Override
	public void onRequestFinish(BaseResponse response) {
		// Wraps the reply in a message with what = 1001 and posts it to handler, so it is
		// processed on the handler's thread rather than the caller's.
		Message msg = handler.obtainMessage();
		msg.obj = response;
		msg.what = 1001;
		handler.sendMessage(msg);
	}

	/**
	 * Sends the same filters as loadProjects, plus bmkssj, createdtm and zxxmzt taken from the
	 * first row as the anchor for refreshUrl. With no rows, no anchor is sent.
	 */
	@Override
	public void onRefresh() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", pageSize + "");
		params.put("szdq", district);
		params.put("xmfl", projectType);
		params.put("xmzt", projectState);
		if (!TextUtils.isEmpty(leagueId)) {
			params.put("lmid", leagueId);
		}
		
		if (type == 1) {
			params.put("code", "1");
		} else if (type == 2) {
			params.put("code", "0");
		}
		if (projects.size() > 0) {
			params.put("bmkssj", projects.get(0).getBmkssj());
			params.put("createdtm", projects.get(0).getCreatedtm());
			params.put("zxxmzt", projects.get(0).getXmzt() + "");
		}
		JsonRequestThread thread = new JsonRequestThread(refreshUrl, new ProjectDataResponseCallback(this), params, ProjectListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}

	/**
	 * Mirrors onRefresh, but takes the anchor fields from the last row and sends them to
	 * loadMoreUrl.
	 */
	@Override
	public void onLoadMore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", pageSize + "");
		params.put("szdq", district);
		params.put("xmfl", projectType);
		params.put("xmzt", projectState);
		if (!TextUtils.isEmpty(leagueId)) {
			params.put("lmid", leagueId);
		}
		if (type == 1) {
			params.put("code", "1");
		} else if (type == 2) {
			params.put("code", "0");
		}
		if (projects.size() > 0) {
			params.put("bmkssj", projects.get(projects.size() - 1).getBmkssj());
			params.put("createdtm", projects.get(projects.size() - 1).getCreatedtm());
			params.put("zxxmzt", projects.get(projects.size() - 1).getXmzt() + "");
		}
		JsonRequestThread thread = new JsonRequestThread(loadMoreUrl, new ServiceListResponseCallback(this), params, ProjectListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the user-info-update result on to this activity's own caller.
		if (resultCode == MainActivity.USER_INFO_UPDATE_CODE) {
			setResult(MainActivity.USER_INFO_UPDATE_CODE);
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
