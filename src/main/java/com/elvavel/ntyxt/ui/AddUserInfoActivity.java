/*
 * Lets the signed-in user edit and submit their profile details. onCreate starts two dictionary
 * requests, each with its own callback, and fills the political status list from resources. It
 * then binds the views and prefills them from the values MyApplication holds. Each choice field
 * keeps its display name as text and its code as the view's tag. The dropdown, the photo dialog
 * and the area picker update these fields, and submitUserInfo checks the values before posting
 * them. Server replies reach onRequestFinish, which tags them by requestType for the handler, and
 * camera, album, crop and area results arrive in onActivityResult.
 */
package com.elvavel.ntyxt.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.bean.PostBean;
import com.elvavel.ntyxt.bean.PostResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.ValidateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善用户信息并提交.
 * 
 */
public class AddUserInfoActivity extends BaseRequestActivity {
	
	EditText phoneEdit;
	/**
	 * Shared by the camera and album entries of the photo dialog.
	 */
	private View.OnClickListener dialogClickListener;
	/**
	 * 头像视图.
	 */
	ImageView portraitView;
	/**
	 * For the chooser fields, the tag holds the code sent to the server and the text holds the
	 * name shown to the user.
	 */
	TextView postView, politicalView, sexView, areaView;
	private TextView saveButton;
	EditText userNameEdit, orgEdit, addressEdit;
	private View.OnClickListener viewClickListener;
	Dialog photoDialog;
	/**
	 * 下拉选择框
	 */
	PopupWindow popupWindow;
	
	/**
	 * There is one adapter for each pickerMode value 1, 2 and 3. Each is built on first use and
	 * reused when the list opens again.
	 */
	private OptionAdapter optionAdapter1, optionAdapter2, optionAdapter3;
	private ListView popupListView;
	
	/**
	 * 选择的选项.
	 */
	String realName, phone, politicalStatusCode, orgName, postCode;
	public static final String dcimPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM;
	/**
	 * 头像保存目录.
	 */
	public static final String portraitDir = Environment.getExternalStorageDirectory()
			+ "/appvendor/YixintongNT/portrait";
	/**
	 * 岗位信息.
	 */
	List<PostBean> postList = new ArrayList<PostBean>();
	/**
	 * 政治面貌.
	 */
	List<String> politicalList = new ArrayList<String>();
	/**
	 * 字典项.
	 */
	List<DictionaryBean> dictionaryList = new ArrayList<DictionaryBean>();
	
	/**
	 * Must be set before the camera is launched, because the result for request code 1 crops the
	 * image at this Uri.
	 */
	Uri cropUri;
	/**
	 * Target file of the latest crop; the result for request code 2 loads the portrait from this
	 * path.
	 */
	File photoFile;
	Bitmap portraitBitmap;
	/**
	 * Selects which option list showPopup shows: 1, 2 or 3. Any other value leaves the list view's
	 * current adapter in place.
	 */
	int pickerMode;
	
	/**
	 * 请求类型, 2 为保存用户信息.
	 */
	int requestType = -1;
	private DisplayImageOptions displayOptions;
	/**
	 * Receives each server reply that onRequestFinish passes on, with a message code chosen from
	 * requestType.
	 */
	Handler handler;
	
	/**
	 * The listeners and the handler are built here, before onCreate runs, so they already exist
	 * when initViews attaches them.
	 */
	public AddUserInfoActivity() {
		super();
		
		viewClickListener = new UserInfoClickListener(this);
		dialogClickListener = new AvatarPickerClickListener(this);
		handler = new UserInfoHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		
		loadPosts();
		
		loadDictionaries();
		
		loadPoliticalStatuses();
		
		initViews();
		
		// Built once per instance. Images are decoded at a sampled size in RGB_565 to save memory,
		// cached in memory and on disk, and rotated according to their EXIF data.
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.resetViewBeforeLoading(false)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).considerExifParams(true)
					.build();
		}
		
	}
	
	/**
	 * 加载岗位.
	 */
	private void loadPosts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fcode", "1016");
		// Queued directly on the app's request queue with its own callback, so the reply is read
		// by PostListCallback as a PostResponse. Only the fcode value and the callback differ from
		// loadDictionaries.
		JsonRequestThread thread = new JsonRequestThread(ApiUrls.projectDictUrl, new PostListCallback(this), params,
				PostResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	private void loadDictionaries() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fcode", "3040");
		JsonRequestThread thread = new JsonRequestThread(ApiUrls.projectDictUrl, new DictionaryListCallback(this),
				params, DictionaryResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	/**
	 * Show dropdown list.
	 * 
	 * @param v
	 *            View to anchor the dropdown list.
	 */
	void showPopup(View v) {
		
		// The window and its list view are made only once. The width comes from the first anchor,
		// so later anchors of a different width still get that first width.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			View popupView = LayoutInflater.from(this).inflate(R.layout.option_list, null);
			popupListView = (ListView) popupView.findViewById(R.id.option_listview);
			popupListView.setOnItemClickListener(new DropdownItemClickListener(this));
			
			popupWindow.setContentView(popupView);
			popupWindow.setWidth(v.getWidth());
			popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that, together with outside-touchable, a touch
			// outside the window can dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		
		if (pickerMode == 1) {
			if (optionAdapter1 == null) {
				optionAdapter1 = new OptionAdapter(this, 1);
			}
			popupListView.setAdapter(optionAdapter1);
		}
		else if (pickerMode == 2) {
			if (optionAdapter2 == null) {
				optionAdapter2 = new OptionAdapter(this, 2);
			}
			popupListView.setAdapter(optionAdapter2);
		}
		else if (pickerMode == 3) {
			if (optionAdapter3 == null) {
				optionAdapter3 = new OptionAdapter(this, 3);
			}
			popupListView.setAdapter(optionAdapter3);
		}
		
		// Acts as a toggle: tapping an anchor again while the list is open closes the list instead
		// of reopening it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		else {
			popupWindow.showAsDropDown(v);
			popupWindow.update();
		}
	}
	
	/**
	 * 初始化视图.
	 */
	private void initViews() {
		
		View closeButton = getBackButton();
		closeButton.setOnClickListener(viewClickListener);
		closeButton.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.title_my_profile);
		// 性别
		RelativeLayout sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
		sexLayout.setOnClickListener(viewClickListener);
		// 政治面貌
		RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		statusLayout.setOnClickListener(viewClickListener);
		// 岗位
		RelativeLayout postLayout = (RelativeLayout) findViewById(R.id.post_layout);
		postLayout.setOnClickListener(viewClickListener);
		// 地区
		RelativeLayout areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
		areaLayout.setOnClickListener(viewClickListener);
		
		phoneEdit = (EditText) findViewById(R.id.phone_num);
		sexView = (TextView) findViewById(R.id.sex);
		// Ids are bound as they stand: politicalView is the view with id realname, and saveButton
		// is the view with id department.
		politicalView = (TextView) findViewById(R.id.realname);
		saveButton = (TextView) findViewById(R.id.department);
		userNameEdit = (EditText) findViewById(R.id.nickname);
		postView = (TextView) findViewById(R.id.post);
		orgEdit = (EditText) findViewById(R.id.org);
		areaView = (TextView) findViewById(R.id.area);
		addressEdit = (EditText) findViewById(R.id.address);
		saveButton.setOnClickListener(viewClickListener);
		portraitView = (ImageView) findViewById(R.id.portrian);
		portraitView.setOnClickListener(viewClickListener);
		
		// Called last, once every field reference has been set.
		fillUserInfo();
	}
	
	/**
	 * 填充用户信息.
	 */
	private void fillUserInfo() {
		userNameEdit.setText(MyApplication.getInstance().getUserName());
		phoneEdit.setText(MyApplication.getInstance().getPhoneNum());
		politicalView.setText(MyApplication.getInstance().getPoliticalStatus());
		politicalView.setTag(MyApplication.getInstance().getPoliticalStatusCode());
		
		postView.setText(MyApplication.getInstance().getPostName());
		postView.setTag(MyApplication.getInstance().getPostCode());
		orgEdit.setText(MyApplication.getInstance().getOrgName());
		sexView.setText(MyApplication.getInstance().getSexName());
		sexView.setTag(MyApplication.getInstance().getSexCode());
		
		// Names are joined with single spaces. For example, an empty city with area "B" and county
		// "C" gives " B C", which trim turns into "B C".
		String areaName = "";
		if (!TextUtils.isEmpty(MyApplication.getInstance().getCityName())) {
			areaName += MyApplication.getInstance().getCityName();
		}
		if (!TextUtils.isEmpty(MyApplication.getInstance().getAreaName())) {
			areaName += " " + MyApplication.getInstance().getAreaName();
		}
		if (!TextUtils.isEmpty(MyApplication.getInstance().getCountyName())) {
			areaName += " " + MyApplication.getInstance().getCountyName();
		}
		areaView.setText(areaName.trim());
		
		// Codes are joined with commas in city, area, county order. If the city is empty but the
		// area is "12", the result starts with ",12". trim() does not remove that comma, so the
		// split in submitUserInfo reads an empty city. An empty area before a county keeps its
		// place the same way ("X,,Z"), so the county is not read as the area.
		String areaCodes = "";
		if (!TextUtils.isEmpty(MyApplication.getInstance().getCityCode())) {
			areaCodes += MyApplication.getInstance().getCityCode();
		}
		if (!TextUtils.isEmpty(MyApplication.getInstance().getAreaCode())) {
			areaCodes += "," + MyApplication.getInstance().getAreaCode();
		} else if (!TextUtils.isEmpty(MyApplication.getInstance().getCountyCode())) {
			areaCodes += ",";
		}
		if (!TextUtils.isEmpty(MyApplication.getInstance().getCountyCode())) {
			areaCodes += "," + MyApplication.getInstance().getCountyCode();
		}
		areaView.setTag(areaCodes.trim());
		addressEdit.setText(MyApplication.getInstance().getAddress());
		
		// Falls back to the bundled default image when the app holds no portrait bitmap.
		if (MyApplication.getInstance().getUserPortrait() != null) {
			// Show user's portrait.
			portraitView.setImageBitmap(MyApplication.getInstance().getUserPortrait());
		}
		else {
			portraitView.setImageResource(R.drawable.profile_default);
		}
	}
	
	/**
	 * 加载政治面貌信息.
	 */
	private void loadPoliticalStatuses() {
		String[] politicalStatus = getResources().getStringArray(R.array.politicalStatus);
		// Appends to the list, so each call adds the whole array again; onCreate calls it once.
		for (int i = 0; i < politicalStatus.length; i++) {
			politicalList.add(politicalStatus[i]);
		}
	}
	
	/**
	 * 提交用户信息.
	 * 
	 * @param realName
	 * @param phone
	 * @param politicalStatusCode
	 * @param post
	 * @param org
	 * @param sex
	 * @param areaCode
	 * @param addr
	 */
	protected void submitUserInfo(String realName, String phone, String politicalStatusCode, String post, String org,
			String sex, String areaCode, String addr) {
		
		// The checks run in order and stop at the first failure, which shows one toast. Org and
		// addr are never checked and may be empty.
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this, R.string.pls_input_realname, Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, R.string.pls_input_phone, Toast.LENGTH_SHORT).show();
		}
		else if (!ValidateUtils.isPhoneNumber(phone)) {
			Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(sex)) {
			Toast.makeText(this, R.string.pls_choose_sex, Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(politicalStatusCode)) {
			Toast.makeText(this, R.string.pls_choose_political_status, Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(post)) {
			Toast.makeText(this, R.string.pls_choose_post, Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(areaCode)) {
			Toast.makeText(this, R.string.pls_choose_area, Toast.LENGTH_SHORT).show();
		}
		else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("fid", MyApplication.getInstance().getUserNo());
			params.put("xm", realName);
			params.put("sjhm", phone);
			params.put("sex", sex);
			params.put("zzmm", politicalStatusCode);
			params.put("zy", post);
			params.put("dw", org);
			String cityCode = "", areaFcode = "", countyCode = "";
			
			// split drops trailing empty strings, so "12,34," gives two parts and the county stays
			// "". Empty parts in the middle, as in "X,,Z", keep their place, and any part after
			// the third is ignored.
			String[] codes = areaCode.split("\\,");
			if (codes != null) {
				for (int i = 0; i < codes.length; i++) {
					switch (i) {
					case 0:
						cityCode = codes[i];
						break;
					case 1:
						areaFcode = codes[i];
						break;
					case 2:
						countyCode = codes[i];
						break;
					}
				}
				
			}
			
			params.put("city", cityCode);
			params.put("area", areaFcode);
			params.put("county", countyCode);
			params.put("addr", addr);
			LogUtil.verbose("UserInfo", params.toString());
			initLoadingDialog(this);
			showLoadingDialog("保存中");
			// Set before sending, so that onRequestFinish tags the reply with message code 300.
			requestType = 2;
			sendRequest(ApiUrls.editUserUrl, params, BaseResponse.class);
		}
	}
	
	/**
	 * 显示修改头像弹出框.
	 */
	final void showPhotoDialog() {
		// Each call builds a new dialog and stores it in photoDialog, which the crop-complete
		// branch of onActivityResult dismisses.
		photoDialog = new Dialog(AddUserInfoActivity.this, R.style.myDialog);
		// Sixty percent of the screen width; for example, a width of 1080 px gives 648 px.
		int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_photo_picker, null);
		photoDialog.setContentView(v, params);
		photoDialog.setCanceledOnTouchOutside(true);
		TextView cameraView = (TextView) photoDialog.findViewById(R.id.dialog_picker_camera);
		TextView albumView = (TextView) photoDialog.findViewById(R.id.dislog_picker_album);
		cameraView.setOnClickListener(dialogClickListener);
		albumView.setOnClickListener(dialogClickListener);
		
		photoDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled result changes nothing, though super still runs.
		if (resultCode != RESULT_CANCELED) {
			// The area picker returns result code 116 with "name" and "code" extras. This branch
			// matches on that result code, whatever the request code was.
			if (resultCode == 116) {
				// 地区选择
				areaView.setText(data.getStringExtra("name"));
				areaView.setTag(data.getStringExtra("code"));
			}
			else {
				switch (requestCode) {
				// Code 0 expects the picked image's Uri in data, code 1 crops the camera image at
				// cropUri, and code 2 means the crop has been written to photoFile.
				case 0:
					// 选择照片调用
					cropPhoto(data.getData());
					break;
				case 1:
					// 照相机调用
					cropPhoto(cropUri);
					break;
				case 2:// 裁剪完成
					// The portrait is shown from the cropped file through ImageLoader; this code
					// does not store it in MyApplication.
					photoDialog.dismiss();
					ImageLoader.getInstance().displayImage("file://" + photoFile.getPath(), portraitView,
							displayOptions);
					
					break;
				default:
					break;
				}
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 裁剪器.
	 * 
	 * @param uri
	 */
	@SuppressLint("NewApi")
	private void cropPhoto(Uri uri) {
		Intent i = new Intent("com.android.camera.action.CROP");
		
		File dir = new File(portraitDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Each crop writes a new file named by the current time in milliseconds, so earlier crops
		// are not overwritten.
		photoFile = new File(portraitDir, System.currentTimeMillis() + ".jpg");
		i.setDataAndType(uri, "image/*");
		i.putExtra("crop", "true");
		// Asks for a square crop, scaled to 500 by 500 pixels.
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		i.putExtra("outputX", 500);
		i.putExtra("outputY", 500);
		i.putExtra("scale", true);
		
		i.putExtra("scaleUpIfNeeded", true);
		// 将剪切的图片保存到目标Uri中
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		// With return-data set to false, the bitmap stays out of the result intent and is read
		// back from photoFile instead.
		i.putExtra("return-data", false);
		i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		i.putExtra("noFaceDetection", true); // no face detection
		
		// Request code 2 brings the result back to the crop-complete branch of onActivityResult.
		startActivityForResult(i, 2);
	}
	
	@Override
	public void onRequestFinish(BaseResponse response) {
		Message msg = handler.obtainMessage();
		msg.obj = response;
		// requestType 1 maps to message code 200 and requestType 2 to 300. Any other value sends
		// the message with whatever code obtainMessage left in it.
		switch (requestType) {
		case 1:
			msg.what = 200;
			break;
		case 2:
			msg.what = 300;
			break;
		default:
			break;
		}
		handler.sendMessage(msg);
	}
}
