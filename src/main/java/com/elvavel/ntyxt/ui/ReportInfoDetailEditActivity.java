/*
 * Runs in one of two modes chosen by the "isEdit" intent extra: a read-only view that fetches one
 * report and fills the detail layout, or an edit form for composing and submitting a new report.
 * In edit mode the user types a title and content, picks a league and user on a screen that
 * returns result code 300, and adds photos, which are compressed by saveCompressedImage and
 * uploaded on the application request queue. The static photoViews list holds the grid tiles.
 * Tiles whose tag is a map carrying "fid" are the uploaded files that submitReport sends.
 * pendingRequest records which server call is in flight so onRequestFinish can tag the handler
 * message with 102 or 103. finish is intercepted to confirm discarding typed input, and exitEdit
 * closes without that check.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ProjectListResponse;
import com.elvavel.ntyxt.bean.ReportInfoBean;
import com.elvavel.ntyxt.bean.ReportInfoResponse;
import com.elvavel.ntyxt.bean.UploadFileResponse;
import com.elvavel.ntyxt.http.UploadThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.PhotoScaler;
import com.elvavel.ntyxt.util.StorageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报详情界面活动类，用于显示上报的详细信息和上报新信息
 * 
 */
public class ReportInfoDetailEditActivity extends BaseRequestActivity {
	View submitView;
	private TextView leagueNameView;
	EditText titleEdit;
	EditText contentEdit;
	TextView userNameView;
	DisplayImageOptions imageOptions;
	ReportDetailPhotoAdapter photoAdapter;
	ReportInfoBean reportInfo;
	/**
	 * Static, so it outlives any one instance until onDestroy clears it. Edit mode starts it with
	 * only the add-photo tile, and showReportDetail replaces it with one tile per attachment.
	 */
	public static List<View> photoViews = null;
	View addPhotoView;
	/**
	 * One third of the screen width in pixels. Set in onCreate and used as the side of every
	 * square grid tile.
	 */
	int columnWidth = 0;
	/**
	 * Tile side minus 20dp. For example, a 1080 px wide screen at density 3 gives columnWidth 360,
	 * and 20dp is 60 px, so imageSize is 300.
	 */
	private int imageSize = 0;
	private String leagueId;
	private String userId;
	private boolean isEdit = false;
	private View unselectedUserView;
	private View selectedUserLayout;
	
	private View.OnClickListener clickListener = new ReportDetailEditClickListener(this);
	Handler handler = new ReportDetailEditHandler(this);
	/** Code of the request in flight (103 detail, 102 submit), passed on as the handler's message code. */
	private int pendingRequest;
	/**
	 * Assigned by saveCompressedImage. Its plain files are deleted when compression fails.
	 */
	File tempDir;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before setContentView, so initView never runs and the edit fields stay null. The
		// finish() call then sees isEdit false and closes at once.
		if(!MyApplication.getInstance().isLogin()){
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			return;
		}
		setContentView(R.layout.activity_report_info_detail_edit);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		columnWidth = dm.widthPixels / 3;
		imageSize=columnWidth-Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20,
				dm));
		initView();
	}
	
	private void initView(){
		View backBtn = getBackButton();
		backBtn.setOnClickListener(clickListener);
		backBtn.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		isEdit = intent.getBooleanExtra("isEdit", false);
		View showDetailView = (View)findViewById(R.id.show_detail_layout);
		View editView = (View)findViewById(R.id.report_edit_layout);
		// Edit branch: no detail request is made, and only the form layout is shown.
		if(isEdit){
			getTitleView().setText(R.string.report_info_edit_title);
			// Unlike the detail branch, these options have no loading placeholder and disc caching
			// is off.
			if(imageOptions == null){
				imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(false).cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
			}
			submitView = (View)findViewById(R.id.submit_button);
			submitView.setOnClickListener(clickListener);
			showDetailView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
			// A fresh list whose only entry is the add-photo tile, so that tile sits at index 0.
			photoViews = new ArrayList<View>();
			photoAdapter = new ReportDetailPhotoAdapter(this);
			titleEdit = (EditText)findViewById(R.id.edit_title);
			contentEdit = (EditText)findViewById(R.id.edit_content);
			GridView photoGrid = (GridView)findViewById(R.id.pic_grid);
			View selectReportUserBtn = (View)findViewById(R.id.select_report_user_btn);
			leagueNameView = (TextView)findViewById(R.id.un_per_league_name);
			userNameView = (TextView)findViewById(R.id.un_per_name);
			selectedUserLayout=findViewById(R.id.selected_user_view);
			unselectedUserView = (TextView)findViewById(R.id.unselected_user_view);
			TextWatcher tw = new ReportDetailTextWatcher(this);
			titleEdit.addTextChangedListener((TextWatcher)tw);
			contentEdit.addTextChangedListener((TextWatcher)tw);
			selectReportUserBtn.setOnClickListener(clickListener);
			photoGrid.setAdapter(photoAdapter);
			photoGrid.setOnItemClickListener(new ReportDetailPhotoClickListener(this));
			addPhotoView = LayoutInflater.from(this).inflate(R.layout.new_attachment_item, null);
			// The tile is columnWidth square, and its inner image is set to imageSize square a few
			// lines below.
			addPhotoView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));  
				
			 RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(imageSize, imageSize);
			 ImageView photoImage = (ImageView)addPhotoView.findViewById(R.id.photo_image);
			 photoImage.setLayoutParams(params);
			photoViews.add(addPhotoView);
		}else{
			getTitleView().setText(R.string.report_info_detail_title);
			String fid = intent.getStringExtra("fid");
			// The request starts before imageOptions is built. The result reaches the activity
			// only through a handler message, which is handled after initView returns, so the
			// options exist by the time anything is drawn.
			requestReportDetail(fid);
			if(imageOptions == null){
				imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(false).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
			}
			
			editView.setVisibility(View.GONE);
			showDetailView.setVisibility(View.VISIBLE);
		}
	}
	
	private void requestReportDetail(String fid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("sbid", fid);
		initLoadingDialog(this);
		showLoadingDialog("加载中");
		// Set before sendRequest so that onRequestFinish tags the reply as a detail response.
		this.pendingRequest = 103;
		sendRequest(ApiUrls.equipmentDetailUrl, params, ReportInfoResponse.class);
	}
	
	/**
	 * Needs reportInfo set beforehand. While it is null the layout is left untouched.
	 */
	final void showReportDetail(){
		if(reportInfo != null){
			TextView titleView = (TextView)findViewById(R.id.title_text);
			titleView.setText(reportInfo.getSbbt());
			titleView = (TextView)findViewById(R.id.content_text);
			titleView.setText(reportInfo.getSbnr());
			titleView = (TextView)findViewById(R.id.time_text);
			titleView.setText(reportInfo.getSbsjstr());
			titleView = (TextView)findViewById(R.id.league_name_text);
			titleView.setText(reportInfo.getZzmc());
			TextView operatorView = (TextView)findViewById(R.id.receive_time);
			View pendingLayout = (View)findViewById(R.id.hang_dealing_view);
			View doneLayout = (View)findViewById(R.id.approval_endded_view);
			View hangApprovedLayout = (View)findViewById(R.id.hang_approved_view);
			// Clzt 1 shows the finished section with the handling content, handler, league and
			// reply time. Any other value shows the pending section.
			if(reportInfo.getClzt() == 1){
				doneLayout.setVisibility(View.VISIBLE);
				pendingLayout.setVisibility(View.GONE);
				titleView = (TextView)findViewById(R.id.deal_content_text);
				titleView.setText(reportInfo.getClnr());
				titleView = (TextView)findViewById(R.id.deal_name_text);
				titleView.setText(getResources().getString(R.string.table_operator) + reportInfo.getClr());
				titleView = (TextView)findViewById(R.id.deal_league_name_text);
				titleView.setText(reportInfo.getJslmmc());
				titleView = (TextView)findViewById(R.id.reply_time_text);
				titleView.setText(reportInfo.getClsjstr());
			}else{
				pendingLayout.setVisibility(View.VISIBLE);
				doneLayout.setVisibility(View.GONE);
			}
			// Zbzt 1 shows the hang section and labels the operator with getZcr. Otherwise the
			// label uses getClr, and the hang layout keeps whatever visibility the layout file
			// gives it.
			if(reportInfo.getZbzt() == 1){
				hangApprovedLayout.setVisibility(View.VISIBLE);
				TextView hangNameView = (TextView)findViewById(R.id.hang_league_name_text);
				TextView  applierView = (TextView)findViewById(R.id.hang_applier_text);
				TextView hangTimeView = (TextView)findViewById(R.id.hang_time_text);
				hangNameView.setText(reportInfo.getZzmc());
				applierView.setText(reportInfo.getZcr());
				hangTimeView.setText(reportInfo.getZcsjstr());
				operatorView.setText(getResources().getString(R.string.table_operator) + reportInfo.getZcr());
			}else{
				operatorView.setText(getResources().getString(R.string.table_operator) + reportInfo.getClr());
			}
			
			
			GridView attachmentGrid = (GridView)findViewById(R.id.attachment_grid);
			photoViews = new ArrayList<View>();
			if(reportInfo.getAttachmentbean() != null && reportInfo.getAttachmentbean().size() > 0){
				for(int i = 0; i < reportInfo.getAttachmentbean().size(); i++){
					View v = (View)LayoutInflater.from(this).inflate(R.layout.grid_photo_item, null);
					v.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth)); 
					ImageView photoImage = (ImageView)v.findViewById(R.id.photo_image);
					v.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
					// The image URL is fileserverpath and filepath joined with no separator.
					ImageLoader.getInstance().displayImage(reportInfo.getAttachmentbean().get(i).getFileserverpath()+reportInfo.getAttachmentbean().get(i).getFilepath(), photoImage, imageOptions);
					photoViews.add(v);
				}
				photoAdapter = new ReportDetailPhotoAdapter(this);
				attachmentGrid.setAdapter(photoAdapter);
				attachmentGrid.setOnItemClickListener(new ReportDetailImageClickListener(this));
			}else{
				attachmentGrid.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void finish(){
		String titleText = "";
		String contentText = "";
		if(titleEdit != null){
			titleText = titleEdit.getText().toString();
		}
		if(contentEdit != null){
			contentText = contentEdit.getText().toString();
		}
		if(isEdit && (!TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(contentText)
				|| !TextUtils.isEmpty(leagueId) || !TextUtils.isEmpty(userId))){
			showFourButtonDialog(this, null, getResources().getString(R.string.report_cancel_tip), null, null, new ReportDetailExitCallback(this));
		}else{
			super.finish();
		}
		
	}
	
	/**
	 * Closes through the superclass, so the unsaved-input check in finish is skipped.
	 */
	final void exitEdit(){
		super.finish();
	}
	
	final void submitReport(){
		// Checks run in order: title, content, then the chosen user. Values are trimmed, so input
		// that is only whitespace fails, and the first failure shows a toast and sends nothing.
		String title = titleEdit.getText().toString().trim();
		if(TextUtils.isEmpty(title)){
			Toast.makeText(this, R.string.report_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		String content = contentEdit.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this, R.string.report_content_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		if(userNameView.getText() == null || TextUtils.isEmpty(userId)){
			Toast.makeText(this, R.string.report_user_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("sbbt", title);
		params.put("sbnr", content);
		params.put("zzid", leagueId);
		params.put("userid", userId);
		// Each tagged tile adds its fid and a semicolon. For example, fids "a" and "b" build
		// "a;b;", and the last character is cut to give "a;b". With no tagged tiles the "fids"
		// parameter is left out.
		StringBuffer fids = new StringBuffer("");
		for(int i = 0; i < photoViews.size(); i++){
			if(photoViews.get(i).getTag() != null){
				HashMap<String, String> m = (HashMap)photoViews.get(i).getTag();
				String id = (String)m.get("fid");
				fids.append(id).append(";");
			}
		}
		if(fids.length() > 0){
			params.put("fids", fids.substring(0, fids.length() - 1));
		}
		// Set before sending so that onRequestFinish tags the reply as a submit response.
		this.pendingRequest = 102;
		sendRequest(ApiUrls.equipmentSaveUrl, params, ProjectListResponse.class);
		initLoadingDialog(this);
		showLoadingDialog("提交中");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Result 300 carries the league and user picked on the selection screen. Any other result
		// that is not a cancel is dispatched by requestCode: 0 uploads the selected photo files,
		// and 1 redraws the photo grid.
		if(resultCode != RESULT_CANCELED){
			if(resultCode == 300){
				leagueId = data.getStringExtra("leagueId");
				userId = data.getStringExtra("userId");
				String userName = data.getStringExtra("userName");
				String leagueName = data.getStringExtra("leagueName");
				// The user is shown as selected only if both names are non-empty. The submit
				// button is enabled only if the title and content also have text.
				if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(leagueName)){
					selectedUserLayout.setVisibility(View.VISIBLE);
					unselectedUserView.setVisibility(View.GONE);
					userNameView.setText(userName);
					leagueNameView.setText(leagueName);
					if(titleEdit.getText().length() > 0 && contentEdit.getText().length() > 0){
						submitView.setEnabled(true);
						submitView.setBackgroundResource(R.drawable.share_btn_bg);
					}
				}
			}else{
				switch(requestCode){
				case 0:
					initLoadingDialog(this);
					showLoadingDialog("上传中");
					ReportDetailPhotoFilesProvider photoFiles = new ReportDetailPhotoFilesProvider(this);
					UploadThread uploadThread=new UploadThread(ApiUrls.uploadFileListUrl, new ReportUploadCallback(this), null, UploadFileResponse.class, photoFiles);    
					MyApplication.getInstance().getRequestQueue().execute(uploadThread); 
					break;
				case 1:
					if(photoAdapter != null){
						photoAdapter.notifyDataSetChanged();
					}
					break;
	
				}
			}
			
			
		}
		
	}
	
	/**
	 * If PhotoScaler says the file exceeds 600 by 800, it is decoded scaled down and written as a
	 * quality-100 JPEG named fileName plus ".jpg" in the temp folder, and that new file is
	 * returned. Otherwise the original file is returned unchanged. On any exception the shared
	 * selectedPhotos list is cleared and set to null, a toast is posted through runOnUiThread,
	 * plain files in the temp folder are deleted, and null is returned.
	 */
	final File saveCompressedImage(String location, String fileName) {
		StorageHelper sh = new StorageHelper(this);
		String tempDirPath = sh.getRootPath() + "/acmecorp/YixintongNT/uplaod/temp/";
		tempDir = new File(tempDirPath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
		Log.i("jdoe", "imagePath:" + location);
		File file = null;
		try {
			file = new File(location);
			if (PhotoScaler.needsCompression(file, 600, 800)) {
				Bitmap bmp = PhotoScaler.decodeScaledBitmap(location,
						600, 800);
				// 拼接最终图片存放缓存路径
				 file = new File(tempDirPath +fileName +".jpg");
				// 压缩
				FileOutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				// 回收bmp占用的内存空间
				bmp.recycle();
				System.gc();

			}
		} catch (Exception e) {
			e.printStackTrace();
			ShowAllPhotoActivity.selectedPhotos.clear();
			ShowAllPhotoActivity.selectedPhotos = null;
			this.runOnUiThread(new UploadFailedToastRunnable(this));
			Log.i("jdoe", "上传失败,图片不存在");
			File[] files=tempDir.listFiles();
			if(files!=null){
				for (int i = 0; i < files.length; i++) {
					if(files[i].isFile()){
						files[i].delete();
					}
				}
			}
			file = null;
		}

		return file;
	}
	
	@Override
	public void onRequestFinish(BaseResponse obj) {
		// Maps pendingRequest to the message code and resets it to -1. Any other value leaves what
		// at 0 from obtainMessage. The handler then processes the response on its own thread.
		Message m = handler.obtainMessage();
		switch(this.pendingRequest){
		case 102:
			m.what = 102;
			this.pendingRequest = -1;
			break;
		case 103:
			m.what = 103;
			this.pendingRequest = -1;
			break;
		}
		m.obj = obj;
		handler.sendMessage(m);
	}
	
	@Override
	protected void onDestroy() {
		// Empties the static list so it stops holding views after this activity ends.
		if(photoViews != null){
			photoViews.clear();
			photoViews = null;
		}
		super.onDestroy();
	}
	
}
