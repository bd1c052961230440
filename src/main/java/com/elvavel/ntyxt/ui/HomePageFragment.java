/*
 * Builds the home screen: it inflates the layout, attaches one shared click listener to six entry
 * views, and sets up a looping banner pager before requesting the banner list. The request goes
 * out through sendRequest with no parameters. Its response comes back in onRequestFinish, which
 * posts it as a Message to HomePageBannerHandler instead of handling it directly. Auto-scroll of
 * the pager follows the fragment's pause and resume.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BannerBean;
import com.elvavel.ntyxt.bean.BannerListResponse;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.loopview.LoopViewPageAdapter;
import com.elvavel.ntyxt.loopview.LoopViewPager;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseRequestFragment implements OnRefreshListener {
	Context context;
	LoopViewPager pager;
	LoopViewPageAdapter adapter;
	List<BannerBean> banners;
	private View.OnClickListener clickListener;
	
	public HomePageFragment() {
		banners=new ArrayList<BannerBean>();
		clickListener=new HomePageClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is cached here because initBanner passes it to the adapter, and Android
		// calls onCreate before onCreateView.
		context=getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_homepage, container,false);
		// bindViews must run first because it creates pager and adapter, and loadBanners uses
		// both.
		bindViews(view);
		loadBanners();
		return view;
	}
	
	private void loadBanners(){
		// The adapter gets the list while it is still empty and the indicator is refreshed to
		// match; the requested banners arrive later through the handler.
		adapter.setBanners(banners);
		pager.updateIndicator();
		sendRequest(ApiUrls.zyfcImageListUrl, null, BannerListResponse.class);
	}
	
	private void bindViews(View view){
		View serviceProjectView=view.findViewById(R.id.service_project);
		View reportBugView=view.findViewById(R.id.report_bug);
		View leagueView=view.findViewById(R.id.league);
		View reportInfoView=view.findViewById(R.id.report_info);
		View starVolunteerView=view.findViewById(R.id.star_volunteer);
		View starLeagueView=view.findViewById(R.id.star_league);
		
		
		serviceProjectView.setOnClickListener(clickListener);
		reportBugView.setOnClickListener(clickListener);
		leagueView.setOnClickListener(clickListener);
		reportInfoView.setOnClickListener(clickListener);
		starVolunteerView.setOnClickListener(clickListener);
		starLeagueView.setOnClickListener(clickListener);
		
		initBanner(view);
	}
	
	private void initBanner(View view){
		pager=(LoopViewPager) view.findViewById(R.id.banner);
		adapter=new LoopViewPageAdapter(context, new BannerClickListener(this));
		pager.setAdapter(adapter);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// pager is only assigned in onCreateView, so these calls depend on the view having been
		// created before pause or resume.
		pager.stopAutoScroll();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		pager.startAutoScroll();
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	private Handler handler;
	
	{
		// Instance initializers run before the constructor body, so handler is set by the time the
		// fragment is in use.
		handler=new HomePageBannerHandler(this);
	}
	
	@Override
	public void onRequestFinish(BaseResponse obj) {
		// obtainMessage returns a message already targeted at this handler; the response travels
		// in obj and what stays 0.
		Message message=handler.obtainMessage();
		message.obj=obj;
		handler.sendMessage(message);
	}
	
}
