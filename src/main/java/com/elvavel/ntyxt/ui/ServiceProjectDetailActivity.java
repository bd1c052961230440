/*
 * Loads one project by the "xmid" extra, fills the detail screen and decides whether the apply
 * button is enabled and which URL it targets. It also offers a share dialog for the project.
 * Detail and member-check requests both go through sendRequest, and requestCode records which one
 * is in flight so that onRequestFinish can tag the reply with msg.what for the handler. showDetail
 * does nothing until detail is set, and share reads detail without a null check, so it needs a
 * loaded detail.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.IsMemberResponse;
import com.elvavel.ntyxt.bean.ParticipatorBean;
import com.elvavel.ntyxt.bean.ProjectDetailBean;
import com.elvavel.ntyxt.bean.ProjectIntervalBean;
import com.elvavel.ntyxt.bean.ProjectResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceProjectDetailActivity extends BaseRequestActivity {
	/**
	 * Null until the detail reply has been stored.
	 */
	ProjectDetailBean detail;
	List<ParticipatorBean> participators = new ArrayList<ParticipatorBean>();
	
	/**
	 * Width of a participant cell: the screen width minus 20 dp, split three ways.
	 */
	int itemWidth;
	
	DisplayImageOptions imageOptions;
	
	/**
	 * Only one pending request is tracked. Sending a second request before the first reply arrives
	 * overwrites this tag.
	 */
	int requestCode;
	private final int detailRequestCode = 101;
	private final int joinRequestCode = 102;
	private final int memberRequestCode = 103;
	private int type;
	
	TextView applyButton;
	/**
	 * Set in showDetail from the audit state. It stays null for states 1, 3 and 5, and for state 0
	 * when sfzm is not 0.
	 */
	String actionUrl;
	
	private View.OnClickListener clickListener = new ServiceProjectDetailClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_project_detail);
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.showImageForEmptyUri(R.drawable.placeholder_activity)
					.showImageOnLoading(R.drawable.placeholder_activity).resetViewBeforeLoading(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		}
		View button = getBackButton();
		button.setOnClickListener(clickListener);
		button.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.xm_xmxx);
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		float spaces = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, outMetrics);
		// For example, a 1080 px screen at density 3: 20 dp is 60 px, so (1080 - 60) / 3 = 340.
		itemWidth = (outMetrics.widthPixels - Math.round(spaces)) / 3;
		loadDetail();
	}
	
	private void loadDetail(){
		String xmid = getIntent().getStringExtra("xmid");
		Map<String, String> params = new HashMap<String, String>();
		params.put("xmid", xmid);
		// The tag is set before sendRequest so that it is already in place when the reply comes
		// back.
		requestCode = detailRequestCode;
		sendRequest(ApiUrls.projectDetailUrl, params, ProjectResponse.class);
		initLoadingDialog(ServiceProjectDetailActivity.this);
		showLoadingDialog("加载中");
	}

	final void showDetail() {
		if (detail != null) {
			// Type 3 shows both the left and right icons, and any other value shows only the left
			// one.
			type = getIntent().getIntExtra("type", -1);
			if (type == 3) {
				setLeftIcon(R.drawable.left_button_background);
				setRightIcon(R.drawable.right_button_background);
			} else {
				setLeftIcon(R.drawable.left_button_background);
			}
			getConfirmButton().setOnClickListener(clickListener);
			getFooterView().setOnClickListener(clickListener);
			
			TextView title = (TextView) findViewById(R.id.activity_service_project_detail_title_content);
			title.setFocusableInTouchMode(true);
			TextView column = (TextView) findViewById(R.id.activity_service_project_detail_column_content);
			TextView projectType = (TextView) findViewById(R.id.activity_service_project_detail_type_content);
			TextView deadline = (TextView) findViewById(R.id.activity_service_project_detail_deadline_content);
			TextView range = (TextView) findViewById(R.id.activity_service_project_detail_range_content);
			TextView allowance = (TextView) findViewById(R.id.activity_service_project_detail_allowance_content);
			TextView llrs = (TextView) findViewById(R.id.activity_service_project_detail_llrs_content);
			TextView contact = (TextView) findViewById(R.id.activity_service_project_detail_contact_content);
			TextView phone = (TextView) findViewById(R.id.activity_service_project_detail_phone_content);
			TextView address = (TextView) findViewById(R.id.activity_service_project_detail_address_content);
			TextView type = (TextView) findViewById(R.id.activity_service_project_detail_project_type_content);
			applyButton = (TextView) findViewById(R.id.activity_service_project_detail_apply_button);
			TextView begin = (TextView) findViewById(R.id.activity_service_project_detail_begin_content);
			TextView end = (TextView) findViewById(R.id.activity_service_project_detail_end_content);
			LinearLayout time = (LinearLayout) findViewById(R.id.activity_service_project_detail_time_list);
			TextView state = (TextView) findViewById(R.id.activity_service_project_detail_state_content);
			TextView regionality = (TextView) findViewById(R.id.activity_service_project_detail_regionality_content);
			TextView description = (TextView) findViewById(R.id.activity_service_project_detail_description_content);
			View aboutLayout = findViewById(R.id.activity_project_detail_about_layout);
			aboutLayout.setVisibility(View.VISIBLE);
			
			title.setText(detail.getXmxx().getXmmc());
			column.setText(detail.getXmxx().getLmmc());
			projectType.setText(detail.getXmxx().getXmfl());
			deadline.setText(detail.getXmxx().getBmjssj());
			range.setText(detail.getXmxx().getFwdx());
			allowance.setText(detail.getXmxx().getCyrs());
			llrs.setText(detail.getXmxx().getLlrs());
			contact.setText(detail.getXmxx().getLxr());
			phone.setText(detail.getXmxx().getLxdh());
			address.setText(detail.getXmxx().getFwdd());
			type.setText(detail.getXmxx().getXmlxmc());
			begin.setText(detail.getXmxx().getHdkssj());
			end.setText(detail.getXmxx().getHdjssj());
			// Each interval in hdsj is added as its own TextView row under the time list.
			if (detail.getHdsj() != null) {
				for (ProjectIntervalBean b : detail.getHdsj()) {
					TextView interval = new TextView(this);
					interval.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					interval.setTextColor(0xff333333);
					interval.setTextSize(14.0f);
					interval.setText(b.getHdkssj() + "~" +  b.getHdjssj() + "  计" + b.getHdsc() + "小时");
					time.addView(interval);
				}
			}
			
			state.setText(detail.getXmxx().getXmztmc());
			regionality.setText(detail.getXmxx().getSzdq());
			description.setText(detail.getXmxx().getXmjs());
			
			applyButton.setOnClickListener(clickListener);
			aboutLayout.setOnClickListener(clickListener);
			GridView participatorsGrid = (GridView) findViewById(R.id.activity_service_project_detail_participators);
			View empty = findViewById(R.id.activity_service_project_detail_participators_empty_hint);
			// The grid is used only when cyry has entries; otherwise the empty hint takes its
			// place.
			if (detail.getCyry() != null && detail.getCyry().size() > 0) {
				participators = detail.getCyry();
				participatorsGrid.setAdapter(new ProjectParticipantAdapter(this));
				participatorsGrid.setOnItemClickListener(new ProjectItemClickListener(this));
			} else {
				empty.setVisibility(View.VISIBLE);
				participatorsGrid.setVisibility(View.GONE);
			}
			
			// Any xmzt other than 3 disables the button first. No later branch re-enables it, so
			// the button stays usable only when xmzt is 3.
			if (detail.getXmxx().getXmzt() != 3) {
				applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
				applyButton.setEnabled(false);
			}
			// Switches on zmshzt. In state 0 with sfzm 0 the button offers apply via
			// projectApplyUrl, but xmlx 2 still disables it. State 2 sets the URL yet disables the
			// button. State 4 targets modifyJudgeInfoUrl. State 5 shows the archive button and
			// disables the apply button without changing its background.
			switch (detail.getXmxx().getZmshzt()) {
			case 0:
				if (detail.getXmxx().getSfzm() == 0) {
					applyButton.setText(R.string.xm_bmzm);
					actionUrl = ApiUrls.projectApplyUrl;
				} else {
					applyButton.setText(R.string.common_submited);
					applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
					applyButton.setEnabled(false);
				}
				if (detail.getXmxx().getXmlx() == 2) {
					applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
					applyButton.setEnabled(false);
				}
				break;
			case 1:
				applyButton.setText(R.string.xm_zmtg);
				applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
				applyButton.setEnabled(false);
				break;
			case 2:
				actionUrl = ApiUrls.projectApplyUrl;
				applyButton.setText(R.string.xm_zmsb);
				applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
				applyButton.setEnabled(false);
				break;
			case 3:
				applyButton.setText(R.string.xm_zmtg);
				applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
				applyButton.setEnabled(false);
				break;
			case 4:
				actionUrl = ApiUrls.modifyJudgeInfoUrl;
				if (detail.getXmxx().getSfzm() == 0) {
					applyButton.setText(R.string.xm_bmzm);
				} else {
					applyButton.setText(R.string.common_submited);
					applyButton.setBackgroundResource(R.drawable.service_project_disable_button);
					applyButton.setEnabled(false);
				}
				break;
			case 5:
				findViewById(R.id.activity_service_project_detail_archive_button).setVisibility(View.VISIBLE);
				applyButton.setText(R.string.xm_zmtj);
				applyButton.setEnabled(false);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The dialog is shown before the request so that it covers the wait. The current user number
	 * is sent to lmcyCheckUrl.
	 */
	final void checkMember() {
		showLoadingDialog("提交中");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", MyApplication.getInstance().getUserNo());
		requestCode = memberRequestCode;
		sendRequest(ApiUrls.lmcyCheckUrl, params, IsMemberResponse.class);
	}
	
	private Handler handler = new ProjectDetailHandler(this);

	/**
	 * Maps the pending tag onto msg.what and resets requestCode to 0. A reply that arrives with no
	 * known tag pending is posted with what left as obtainMessage's default of 0.
	 */
	@Override
	public void onRequestFinish(BaseResponse response) {
		Message msg = handler.obtainMessage();
		msg.obj = response;
		if (requestCode == detailRequestCode) {
			msg.what = detailRequestCode;
			requestCode = 0;
		} else if (requestCode == joinRequestCode) {
			msg.what = joinRequestCode;
			requestCode = 0;
		} else if (requestCode == memberRequestCode) {
			msg.what = memberRequestCode;
			requestCode = 0;
		} 
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == MainActivity.USER_INFO_UPDATE_CODE) {
			setResult(MainActivity.USER_INFO_UPDATE_CODE);
		}
	}
	
	/**
	 * setSilent receives the negation of the silent argument. A null platform leaves the platform
	 * unset. Title, link and text all come from detail.getXmxx(), and both links add the project
	 * fid to baseUrl.
	 */
	public void share(Context context, String platform, boolean silent) {
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(!silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		
		// 主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		
		oks.setDialogMode();
		
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(detail.getXmxx().getXmmc());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ApiUrls.baseUrl + "/business/appXxfx/xmnr.html?xmid=" + detail.getXmxx().getFid());
		// text是分享文本
		oks.setText(detail.getXmxx().getXmjj());
		// imageUrl是图片的网络地址
		oks.setImageUrl(ApiUrls.baseUrl + "/images/xxfx/palmlogo.png");
		// url是分享内容的链接
		oks.setUrl(ApiUrls.baseUrl + "/business/appXxfx/xmnr.html?xmid=" + detail.getXmxx().getFid());
		
		oks.setFilePath(ApiUrls.baseUrl + "/images/xxfx/palmlogo.png");
		oks.show(context);
	}
}
