/*
 * pendingRequest holds the code of the most recently sent request, and onRequestFinish copies it
 * into Message.what and resets it to 0. LeagueDetailHandler receives these messages, and
 * bindLeague fills the views from league once that field is set. In manage mode, bindLeague then
 * sets up the management buttons and loads the first page of sub-leagues; onLoadMore loads later
 * pages. When a child activity reports that user info changed, membership is checked again and the
 * same result code is passed up.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.IsMemberResponse;
import com.elvavel.ntyxt.bean.LeagueBean;
import com.elvavel.ntyxt.bean.LeagueListResponse;
import com.elvavel.ntyxt.bean.LeagueResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one league. Without isManage it shows a join or quit button. With isManage it shows tabs
 * and a paged sub-league list.
 */
public class LeagueDetailActivity extends BaseRequestActivity implements RefreshListener {
	BaseAdapter adapter;
	MyRefreshListView listView;
	View emptyView;
	View bottomBar;
	private TextView actionButton;
	private View manageBar;
	LeagueBean league;
	private View.OnClickListener clickListener ;
	private View.OnClickListener buttonListener;
	private String leagueId;
	
	/**
	 * Parallel arrays split from comma-separated strings; the id at index i goes with the name at
	 * index i.
	 */
	private String[] leaderNames;
	private String[] leaderIds;

	private boolean isManage=false;
	private boolean isSub=false;
	
	List<LeagueBean> leagues=null;
	String buttonLabel;
	String actionPath ;
	DisplayImageOptions imageOptions ;
	
	/**
	 * The value of each code is also used as the handler's what, so the mapping in onRequestFinish
	 * is one to one.
	 */
	private final int codeLoadLeague=101;
	private final int codeLoadManage=102;
	private final int codeLoadSubLeagues=103;
	private final int codeLoadMore=104;
	private final int codeCheckMember=105;
	
	/**
	 * Sub-league page size sent with every lmNextUrl request.
	 */
	int pageCount=10;
	private int pageNum=1;
	
	/**
	 * Set just before each sendRequest call and cleared to 0 when the response is dispatched.
	 */
	int pendingRequest;
	/**
	 * True when the action button joins the league and false when it quits; set in
	 * updateJoinButton.
	 */
	boolean joining=false;
	
	public LeagueDetailActivity() {
		clickListener =new LeagueDetailTabClickListener(this);
		buttonListener=new LeagueDetailActionListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league_detail);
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
		
		View back=getBackButton();
		back.setOnClickListener(buttonListener);
		back.setVisibility(View.VISIBLE);
		leagues=new ArrayList<LeagueBean>();
		Intent data=getIntent();
		
		leagueId=data.getStringExtra("leagueId");
		// isManage chooses between the public join or quit view and the management view; isSub
		// later decides whether the admin buttons are wired.
		isManage=data.getBooleanExtra("isManage", false);
		isSub=data.getBooleanExtra("isSub", false);
		
		if(!isManage){
			getTitleView().setText(R.string.league_detail_title2);
			buttonLabel=getResources().getString(R.string.join_league);
			loadPublicLeague();
		} else {
			loadLeague();
			manageBar=findViewById(R.id.manage_bar);
			manageBar.setVisibility(View.VISIBLE);
			LinearLayout tabBar=(LinearLayout) findViewById(R.id.tab_bar);
			bottomBar=findViewById(R.id.empty);
			listView=(MyRefreshListView) findViewById(R.id.lv);
			emptyView=findViewById(R.id.emptyview);
			listView.setOnItemClickListener(new SubLeagueItemClickListener(this));
			listView.setRefreshListViewListener(this);
			
			// bindTabs clicks the first tab synchronously, so that tab's listener runs before the
			// adapter below is created and attached.
			bindTabs(tabBar);
			adapter=new LeagueListAdapter(this);
			listView.setAdapter(adapter);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
		}
	}
	
	/**
	 * The id is sent only when it is non-empty; loadPublicLeague always puts it, even when null.
	 */
	private void loadLeague(){
		initLoadingDialog(this);
		showLoadingDialog("加载中");
		Map<String, String> params=new HashMap<String, String>();
		if(!TextUtils.isEmpty(leagueId))
			params.put("id", leagueId);
		pendingRequest=codeLoadLeague;
		sendRequest(ApiUrls.lmDetailUrl, params, LeagueResponse.class);	
	}
	
	private void loadPublicLeague(){
		initLoadingDialog(this);
		showLoadingDialog("加载中");
		Map<String, String> params=new HashMap<String, String>();
		params.put("id", leagueId);
		pendingRequest=codeLoadLeague;
		sendRequest(ApiUrls.lmDetailUrl, params, LeagueResponse.class);
	}
	
	/**
	 * Does nothing while league is null. Rows, leader labels and stars are added to the existing
	 * containers, not replacing what is there.
	 */
	final void bindLeague(){
		if(league != null){
			View content = findViewById(R.id.content);
			TextView codeTextView=(TextView) findViewById(R.id.code);
			TextView nameTextView=(TextView) findViewById(R.id.name);
			actionButton = (TextView) findViewById(R.id.action);		
			LinearLayout starBar=(LinearLayout) findViewById(R.id.star_bar);
			TextView memberCountText=(TextView) findViewById(R.id.member_count);
			LinearLayout leaderBar=(LinearLayout) findViewById(R.id.leaders);
			TextView projectCountText=(TextView) findViewById(R.id.project_count);
			ImageView coverView=(ImageView) findViewById(R.id.cover);
			
			content.setVisibility(View.VISIBLE);
			// Without an image path the cover keeps whatever the layout shows.
			if(!TextUtils.isEmpty(league.getLmtp())){
				String path= league.getLmtp();
				ImageLoader.getInstance().displayImage(path, coverView, imageOptions);
			}
			codeTextView.setText(league.getFid());
			nameTextView.setText(league.getLmmc());
			memberCountText.setText(league.getCys()+"");
			projectCountText.setText(league.getXms()+"");
			leaderNames=null;
			leaderIds=null;
			if(!TextUtils.isEmpty(league.getLmfzrmc())){
				leaderNames=league.getLmfzrmc().split("\\,");
				// Ids are split only when names exist, so leaderIds may stay null and the labels
				// then get no tag.
				if(!TextUtils.isEmpty(league.getLmfzr())){
					leaderIds = league.getLmfzr().split("\\,");
				}
			}
			if(leaderNames!=null){
				int padding=getResources().getDimensionPixelOffset(R.dimen.common_padding);
				LinearLayout layout=null;
				for(int i=0;i<leaderNames.length;i++){
					TextView textView=new TextView(this);
					textView.setTextSize(15);
					textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
					textView.setPadding(3*padding, padding, 0, padding);
					textView.setText(leaderNames[i]);
					//点击跳转名片
					if(leaderIds!=null)
						textView.setTag(leaderIds[i]);
					// Leader names are clickable and blue only when the membership state is 1 or
					// 2; otherwise they are plain grey.
					if(league.getIsLmcy()==1||league.getIsLmcy()==2){
						textView.setTextColor(0xff4747da);
						textView.setOnClickListener(new MineCardClickListener(this));
					}else{
						
						textView.setTextColor(0xff343434);
					}
					// A new right-aligned row starts at each even index, giving two names per row:
					// three leaders fill rows [0,1] and [2].
					if(i%2==0){
						//新行
						layout=new LinearLayout(this);
						layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
						layout.setOrientation(LinearLayout.HORIZONTAL);
						layout.setGravity(Gravity.RIGHT);
						leaderBar.addView(layout);
					}
					layout.addView(textView);
				}
			}
			// Each star is 20 dp square; at a density of 2.0 that is 40 px. One star is added for
			// each unit of getLmxj.
			int width=Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, width);
			for(int i=0;i<league.getLmxj();i++){
				ImageView imageView=new ImageView(this);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.star);
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				imageView.setAdjustViewBounds(true);
				starBar.addView(imageView);
			}
			content.setOnClickListener(buttonListener);
			if(isManage){
				setupManageButtons();
				// The first page uses codeLoadSubLeagues so the handler can tell it apart from
				// load-more pages.
				loadSubLeagues(codeLoadSubLeagues);
			} else {
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(buttonListener);
				updateJoinButton(league.getIsLmcy());
			}
		}
	}
	
	/**
	 * Sets the button from the membership state. For -1 and 0 it joins, and joining is true. For 1
	 * it quits, and joining is false. States 2, 11 and 12 hide the button and leave actionPath and
	 * joining unchanged. Unknown states change nothing.
	 */
	final void updateJoinButton(int state){
		switch (state) {
		case -1://没有加入，未申请
			actionButton.setText(R.string.apply_submit);
			actionButton.setBackgroundResource(R.drawable.ok_btn);
			actionButton.setTextColor(Color.WHITE);
			buttonLabel=getResources().getString(R.string.join_league);
			actionPath=ApiUrls.lmJoinUrl;
			joining=true;
			break;
		case 0://审核中，不可退出
			MyApplication.getInstance().setIslmcy(0);
			actionButton.setText(R.string.apply_submit);
			actionButton.setBackgroundResource(R.drawable.ok_btn);
			actionButton.setTextColor(Color.WHITE);
			buttonLabel=getResources().getString(R.string.join_league);
			actionPath=ApiUrls.lmJoinUrl;
			joining=true;
			break;
		case 1://已加入,可退出
			MyApplication.getInstance().setIslmcy(1);
			actionButton.setText(R.string.quit_league);
			buttonLabel=getResources().getString(R.string.quit_league2);
			actionButton.setBackgroundResource(R.drawable.btn_bg);
			actionButton.setTextColor(0xff4d4d4d);
			// The quit button stays visible but is disabled when tcsqstatus is 1; this method
			// never enables it again.
			if(league.getTcsqstatus()==1){
				actionButton.setEnabled(false);
			}
			actionPath=ApiUrls.lmQuitUrl;
			joining=false;
			break;
		case 2://负责人,不可退出
			MyApplication.getInstance().setIslmcy(1);
			MyApplication.getInstance().setIsfzr(1);
			actionButton.setVisibility(View.GONE);
			break;
		case 11://普通成员,申请中,不可申请，不可退出
			MyApplication.getInstance().setIslmcy(1);
			actionButton.setVisibility(View.GONE);
			break;
		case 12://负责人,申请中,不可申请，不可退出
			MyApplication.getInstance().setIslmcy(1);
			MyApplication.getInstance().setIsfzr(1);
			actionButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * league must already be set, since its fid is sent as the parent id. The code passed in
	 * becomes pendingRequest and decides how the handler treats the page.
	 */
	private void loadSubLeagues(int what){
		Map<String, String> params=new HashMap<String, String>();
		params.put("pageCount", ""+pageCount);
		params.put("pageNum", ""+pageNum);
		params.put("id", league.getFid());
		pendingRequest=what;
		sendRequest(ApiUrls.lmNextUrl, params, LeagueListResponse.class);
	}
	
	private void setupManageButtons(){
		// Levels 1 to 5 choose the title, and level 5 also hides the manage bar; any other level
		// keeps the current title.
		switch (league.getLmcj()) {
		case 1:
			getTitleView().setText(R.string.league_detail_manage_title);
			break;
		case 2:
			getTitleView().setText(R.string.league_detail_manage_title2);
			break;
		case 3:
			getTitleView().setText(R.string.league_detail_manage_title3);
			break;
		case 4:
			getTitleView().setText(R.string.league_detail_manage_title4);
			break;
		case 5:
			getTitleView().setText(R.string.league_detail_manage_title5);
			manageBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The admin controls are shown and wired only for a top-level league, not when the screen
		// was opened as a sub-league.
		if(!isSub){
			//管理员身份
			View leftButton=findViewById(R.id.manage_left_btn);
			View rightButton=findViewById(R.id.manage_right_btn);
			findViewById(R.id.action_spacer).setVisibility(View.VISIBLE);
			findViewById(R.id.action_layout).setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(buttonListener);
			rightButton.setOnClickListener(buttonListener);
			findViewById(R.id.qrcode_button).setOnClickListener(buttonListener);
			findViewById(R.id.card_button).setOnClickListener(buttonListener);
		}
	}
	
	private void bindTabs(ViewGroup tabBar){
		// Every child of the tab bar shares one listener, which must tell the tabs apart by view.
		for(int i=0;i<tabBar.getChildCount();i++){
			tabBar.getChildAt(i).setOnClickListener(clickListener);
			if(i==0){
				tabBar.getChildAt(i).performClick();
			}
		}
	}
	
	private Handler handler;
	{
		handler=new LeagueDetailHandler(this);
	}
	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message message=handler.obtainMessage();
		message.obj=obj;
		// Maps the pending code to what and clears it.
		if(pendingRequest==codeLoadLeague){
			message.what=codeLoadLeague;
			pendingRequest=0;
		}else if(pendingRequest==codeLoadManage){
			message.what=codeLoadManage;
			pendingRequest=0;
		}else if(pendingRequest==codeLoadSubLeagues){
			message.what=codeLoadSubLeagues;
			pendingRequest=0;
		}else if(pendingRequest==codeLoadMore){
			message.what=codeLoadMore;
			pendingRequest=0;
		}else if(pendingRequest==codeCheckMember){
			message.what=codeCheckMember;
			pendingRequest=0;
		}
		handler.sendMessage(message);
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The page number is bumped before loadSubLeagues reads it.
		pageNum++;
		loadSubLeagues(this.codeLoadMore);
	}
	
	/**
	 * Sends the current user number and the league's fid, so league must be set; the reply is
	 * routed by the given code.
	 */
	private void checkMembership(int what){
		initLoadingDialog(this);
		showLoadingDialog("加载中");
		Map<String, String> params=new HashMap<String, String>();
		params.put("userid", MyApplication.getInstance().getUserNo());
		params.put("lmid", league.getFid());
		pendingRequest=what;
		sendRequest(ApiUrls.lmcyCheckUrl, params, IsMemberResponse.class);
	}
	
	/**
	 * Public and static so LeagueActivity can compare its child result against it.
	 */
	public static int membershipResultCode =201;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After user info changes, membership is checked again and the same code is passed on to
		// this activity's caller.
		if(resultCode==MainActivity.USER_INFO_UPDATE_CODE){
			checkMembership(codeCheckMember);
			setResult(MainActivity.USER_INFO_UPDATE_CODE);
		}
	}
}
