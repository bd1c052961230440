/*
 * Lists leagues in pages of 20 and lets the user narrow them with three dictionary-backed filter
 * popups. onCreate reads the launch extras, wires the views, queues three dictionary requests on
 * the application request queue, and loads page 1. The first page goes through sendRequest and
 * onRequestFinish, which hands it to LeagueHandler with what 101. Later pages go through
 * LeagueSubmitCallback. The filter codes and pageNum are shared state read by every list request.
 * When launched with isFormReport, the list is also filtered by areaCode, and a child result of
 * 300 returns the chosen league to the caller.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.bean.LeagueBean;
import com.elvavel.ntyxt.bean.LeagueListResponse;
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

public class LeagueActivity extends BaseRequestActivity implements RefreshListener {
	MyRefreshListView listView;
	View emptyView;
	PopupWindow popupWindow;
	private ListView popupList=null;
	private DictionaryAdapter areaAdapter;
	private DictionaryAdapter categoryAdapter;
	private DictionaryAdapter typeAdapter;
	private LeagueFilterItemClickListener itemClickListener;
	DisplayImageOptions imageOptions;
	/**
	 * Page index sent to the server; reloadList resets it to 1 and onLoadMore increments it before
	 * each further request.
	 */
	private int pageNum=1;
	/**
	 * Page size sent as pageCount on every list request.
	 */
	int pageCount=20;
	boolean fromReport;
	boolean exitFlag=false;
	String leagueId;
	String leagueName;
	
	/**
	 * A filter code that is null or empty is left out of the request; areaCode is sent as SSQY
	 * only in report mode.
	 */
	String areaCode;
	String categoryCode;
	String cultureCode;
	String typeCode;
	
	private final int codeSelectLeague=101;
	private final int codeSelectType=102;
	
	List<DictionaryBean> areaItems=new ArrayList<DictionaryBean>();
	List<DictionaryBean> categoryItems=new ArrayList<DictionaryBean>();
	List<DictionaryBean> typeItems=new ArrayList<DictionaryBean>();
	List<LeagueBean> leagues;
	BaseAdapter adapter=new LeagueAdapter(this);
	
	private View.OnClickListener clickListener=new LeagueClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league_list);

		// Covers are decoded with sampling and RGB_565 and cached on disc, and no_cover is shown
		// for an empty URI, a failed load and while loading.
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.showImageForEmptyUri(R.drawable.no_cover)
					.showImageOnFail(R.drawable.no_cover)
					.showImageOnLoading(R.drawable.no_cover)
					.resetViewBeforeLoading(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build(); // 设置图片的解码类型//
		}
		
		// Must exist before reloadList, which clears it.
		leagues=new ArrayList<LeagueBean>();
	
		areaCode=getIntent().getStringExtra("areaCode");
		// Callers must use this exact key; when it is absent the activity runs in plain browsing
		// mode.
		fromReport=getIntent().getBooleanExtra("isFormReport", false);
		// initViews must come before reloadList, which uses listView. The three dictionary loads
		// run on the request queue and finish independently, each in its own callback.
		initViews();
		loadCategories();
		loadAreas();
		loadTypes();
		reloadList();
	}

	private void initViews() {
		View back=getBackButton();
		back.setOnClickListener(clickListener);
		back.setVisibility(View.VISIBLE);
		setLeftIcon(R.drawable.back);
		
		getConfirmButton().setOnClickListener(clickListener);
		
		if(fromReport){
			getTitleView().setText(R.string.league_list_title2);
		}else{
			getTitleView().setText(R.string.league_list_title);
		}
		View area=findViewById(R.id.league_category);
		View category=findViewById(R.id.league_region);
		View type=findViewById(R.id.league_type);
		
		area.setOnClickListener(clickListener);
		category.setOnClickListener(clickListener);
		type.setOnClickListener(clickListener);
		
		listView=(MyRefreshListView) findViewById(R.id.lv);
		emptyView=findViewById(R.id.empty);
		listView.setRefreshListViewListener(this);
		listView.setAdapter(adapter);
		// Both pull gestures start disabled; reloadList disables load-more again each time the
		// list restarts.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new LeagueItemClickListener(this));
	}
	
	/**
	 * The three dictionary loads are the same request to projectDictUrl and differ only in the
	 * fcode value and the callback that receives the result.
	 */
	private void loadCategories(){
		Map<String, String> params=new HashMap<String, String>();
		params.put("fcode", "1004");
		JsonRequestThread jsonRequestThread=new JsonRequestThread(
				ApiUrls.projectDictUrl, new LeagueSecondDictionaryCallback(this), params, DictionaryResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
	}
	
	private void loadAreas(){
		Map<String, String> params=new HashMap<String, String>();
		params.put("fcode", "1003");
		JsonRequestThread jsonRequestThread=new JsonRequestThread(
				ApiUrls.projectDictUrl, new LeagueFirstDictionaryCallback(this), params, DictionaryResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
	}
	
	private void loadTypes(){
		Map<String, String> params=new HashMap<String, String>();
		params.put("fcode", "2060");
		JsonRequestThread jsonRequestThread=new JsonRequestThread(
				ApiUrls.projectDictUrl, new LeagueQueryCallback(this), params, DictionaryResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);		
	}
	
	/**
	 * Starts the list over: it empties leagues and notifies the adapter so old rows disappear at
	 * once, sets page 1, and sends the current filters. Example: in report mode with areaCode set
	 * and only typeCode chosen, the parameters are SSQY, LMXJ, pageCount=20 and pageNum=1. A
	 * loading dialog is shown while the request is pending.
	 */
	final void reloadList(){
		listView.setPullLoadEnable(false);
		leagues.clear();
		adapter.notifyDataSetChanged();
		pageNum=1;
		Map<String, String> params=new HashMap<String, String>();
		if(fromReport && !TextUtils.isEmpty(areaCode)){
			params.put("SSQY", ""+areaCode);
		}
		if(!TextUtils.isEmpty(categoryCode)){
			params.put("LMFL", categoryCode);
		}
		if(!TextUtils.isEmpty(cultureCode)){
			params.put("LMCJ", cultureCode);
		}
		if(!TextUtils.isEmpty(typeCode)){
			params.put("LMXJ", typeCode);
		}
		params.put("pageCount", ""+pageCount);
		params.put("pageNum", ""+pageNum);
		
		initLoadingDialog(this);
		showLoadingDialog("加载中");
		
		sendRequest(ApiUrls.lmListUrl, params, LeagueListResponse.class);
	}
	
	/**
	 * The popup is built once and reused. Its width is a third of the screen, so a 1080 px wide
	 * screen gives 360 px. Type 0, 1 or 2 selects a dictionary adapter, created on first use and
	 * kept afterwards; any other type leaves the previous adapter in place. Calling this while the
	 * popup is showing dismisses it instead of showing it.
	 */
	final void showPopup(int type, View anchorBtn) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			View view = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
			popupList = (ListView) view.findViewById(R.id.list);

			popupWindow.setContentView(view);

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;
			int width = Math.round(screenWidth / 3f);
			popupWindow.setWidth(width);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// The popup gets a background drawable so that, with outside-touchable and focusable
			// set, a touch outside can dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		switch (type) {
		case 0: {
			if (areaAdapter == null) {
				areaAdapter = new DictionaryAdapter(this, type);
			}
			popupList.setAdapter(areaAdapter);
			break;
		}
		case 1:
			if (categoryAdapter == null) {
				categoryAdapter = new DictionaryAdapter(this, type);
			}
			popupList.setAdapter(categoryAdapter);
			break;
		case 2:
			if (typeAdapter == null) {
				typeAdapter = new DictionaryAdapter(this, type);
			}
			popupList.setAdapter(typeAdapter);
			break;
		default:
			break;
		}

		if (itemClickListener == null) {
			itemClickListener = new LeagueFilterItemClickListener(this);
		}
		// One listener serves all three filters, so the anchor is updated on every call to record
		// which button opened the popup.
		itemClickListener.setAnchorView(anchorBtn);
		popupList.setOnItemClickListener(itemClickListener);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(anchorBtn);
			popupWindow.update();
		}
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request is built, so the new value is what goes out as pageNum.
		pageNum++;
		Map<String, String> params=new HashMap<String, String>();
		if(fromReport && !TextUtils.isEmpty(areaCode)){
			params.put("SSQY", ""+areaCode);
		}
		if(!TextUtils.isEmpty(categoryCode)){
			params.put("LMFL", categoryCode);
		}
		if(!TextUtils.isEmpty(cultureCode)){
			params.put("LMCJ", cultureCode);
		}
		if(!TextUtils.isEmpty(typeCode)){
			params.put("LMXJ", typeCode);
		}
		params.put("pageCount", ""+pageCount);
		params.put("pageNum", ""+pageNum);
		// Unlike reloadList, this goes straight to the request queue without a loading dialog, and
		// its result goes to LeagueSubmitCallback rather than onRequestFinish.
		JsonRequestThread jsonRequestThread=new JsonRequestThread(
				ApiUrls.lmListUrl, new LeagueSubmitCallback(this), params, LeagueListResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
	}
	
	Handler handler=new LeagueHandler(this);
	
	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message message=handler.obtainMessage();
		message.obj=obj;
		// Every response from sendRequest is tagged 101 for LeagueHandler.
		message.what=101;
		handler.sendMessage(message);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 is passed up to the caller. 300 finishes with the chosen league. A result equal to
		// LeagueDetailActivity.membershipResultCode reloads page 1.
		if(resultCode==MainActivity.USER_INFO_UPDATE_CODE){
			setResult(MainActivity.USER_INFO_UPDATE_CODE);
		} else if(resultCode==LeagueDetailActivity.membershipResultCode){
			// Reads the child's exit flag, then asks again for page 1 with the category, culture
			// and type filters. This request leaves out SSQY, does not clear leagues and shows no
			// loading dialog.
			exitFlag=data.getBooleanExtra("exit", false);
			pageNum=1;
			Map<String, String> params=new HashMap<String, String>();
			if(!TextUtils.isEmpty(categoryCode)){
				params.put("LMFL", categoryCode);
			}
			if(!TextUtils.isEmpty(cultureCode)){
				params.put("LMCJ", cultureCode);
			}
			if(!TextUtils.isEmpty(typeCode)){
				params.put("LMXJ", typeCode);
			}
			params.put("pageCount", ""+pageCount);
			params.put("pageNum", ""+pageNum);
			sendRequest(ApiUrls.lmListUrl, params, LeagueListResponse.class);
		} else if(resultCode==300){
			//选择数据
			if(!TextUtils.isEmpty(leagueId) && !TextUtils.isEmpty(leagueName)){
				// The stored id and name are attached only when both are non-empty; otherwise the
				// child's data is passed back unchanged.
				data.putExtra("leagueId", leagueId);
				data.putExtra("leagueName", leagueName);
			}
			setResult(300, data);
			finish();
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every activity started from here opens with the slide-left animation.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
