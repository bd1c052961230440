/*
 * Screen for posting text with optional photos. Photo cells live in the static selectedViews list,
 * which starts with the add-button cell; each photo cell tagged with a map supplies its "fid". A
 * single-photo result starts an upload thread on the app's request queue, and a photo-list result
 * only refreshes the grid. submit sends the text and the joined fids, and onRequestFinish passes
 * the response to the handler. Leaving with typed text first asks for confirmation, and
 * finishAfterSubmit skips that prompt.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.http.UploadThread;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ProjectListResponse;
import com.elvavel.ntyxt.bean.UploadFileResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.PhotoScaler;
import com.elvavel.ntyxt.util.StorageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容发布页面，可附带图片
 */
public class AddShowActivity extends BaseRequestActivity {

	private EditText contentEdit;
	private OnClickListener clickListener = new AddShowClickListener(this);
	/** 格子视图大小 */
	int cellSize = 0;
	private int imageSize = 0;
	PhotoGridAdapter adapter;
	/** 图片格子视图列表 */
	public static List<View> selectedViews = null;
	/** 图片显示配置 */
	DisplayImageOptions displayOptions;
	/** 临时存储文件夹 */
	File tempDir;
	/**
	 * Set to 102 just before a submit request; onRequestFinish reads it to pick the message code
	 * and then resets it to -1.
	 */
	private int requestType;
	Handler handler = new AddShowHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication application = MyApplication.getInstance();
		// super.finish skips the unsaved-text prompt. onCreate does not return here, so the layout
		// is still set up.
		if (!application.isLogin()) {
			Intent loginIntent = new Intent(AddShowActivity.this, LoginActivity.class);
			startActivity(loginIntent);
			AddShowActivity.super.finish();
		}
		
		setContentView(R.layout.add_show_layout);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		cellSize = dm.widthPixels/4;
		// The image is the cell size minus 20dp; at density 3 that is 270 - 60 = 210 px.
		imageSize = cellSize - Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm));
		setupViews();
	}
	
	/**
	 * 布局初始化
	 */
	private void setupViews() {
		View titleBarBackButton = getBackButton();
		titleBarBackButton.setOnClickListener(clickListener);
		titleBarBackButton.setVisibility(View.VISIBLE);
		setHintText(R.string.add_show_hint);
		View confirmBtn = getConfirmButton();
		confirmBtn.setOnClickListener(clickListener);
		TextView title = getTitleView();
		title.setText(R.string.add_show);
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(false)
				.cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
		}
		/* 初始化照片布局 */
		selectedViews = new ArrayList<View>();
		adapter = new PhotoGridAdapter(this);
		contentEdit = (EditText)findViewById(R.id.add_topic_edittext);
		GridView photoGrid = (GridView)findViewById(R.id.photo_gridview);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new AddShowItemClickListener(this));
		addButtonView = LayoutInflater.from(this).inflate(R.layout.item_photo_grid_layout, null);
		addButtonView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
		ImageView image = (ImageView)addButtonView.findViewById(R.id.photo_imageview);
		image.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
		// The add-button cell is always the first entry in the list.
		selectedViews.add(addButtonView);
	}
	
	/** 添加按钮视图 */
	View addButtonView;
	
	@Override
	public void finish() {
		// The null guard treats a screen with no text field as empty text, so it closes without
		// the prompt.
		String content = contentEdit != null ? contentEdit.getText().toString() : "";
		if (!TextUtils.isEmpty(content)) {
			String message = getResources().getString(R.string.add_show_finish_hint);
			showFourButtonDialog(AddShowActivity.this, null, message, null, null, new AddShowCallback(this));
		} else {
			super.finish();
		}
	}
	
	/**
	 * 离开页面，不再弹出未保存提示
	 */
	final void finishAfterSubmit() {
		super.finish();
	}
	
	final void reload() {
		submit();
	}
	
	/**
	 * 提交数据
	 */
	final void submit() {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(AddShowActivity.this, R.string.add_show_empty_hint, Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("nr", content);
			StringBuffer buffer = new StringBuffer("");
			// Only views that have a tag add a fid. For example, two photos give "a;b;", which is
			// cut to "a;b" below.
			for (int i = 0; i < selectedViews.size(); i++) {
				if (selectedViews.get(i).getTag() != null) {
					HashMap<String, String> values = (HashMap<String, String>)(selectedViews.get(i).getTag());
					buffer.append(values.get("fid")).append(";");
				}
			}
			if (buffer.length() > 0) {
				params.put("fids", buffer.substring(0, buffer.length() - 1));
			} else {
				// The key is always sent, as an empty string when no photo is attached.
				params.put("fids", "");
			}
			// The type must be set before sending, so the response gets the right message code.
			requestType = 102;
			sendRequest(ApiUrls.addXyxUrl, params, ProjectListResponse.class);
			initLoadingDialog(AddShowActivity.this);
			showLoadingDialog("提交中");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for both request codes.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0: // 单张照片返回
				/* 开启图片上传任务 */
				initLoadingDialog(AddShowActivity.this);
				showLoadingDialog("上传中");
				PhotoFileCollector collector = new PhotoFileCollector(this);
				UploadThread thread = new UploadThread(ApiUrls.uploadFileListUrl, 
						new PhotoUploadCallback(this), null, UploadFileResponse.class, collector);
				MyApplication.getInstance().getRequestQueue().execute(thread);
				break;
			case 1: // 照片列表返回
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 必要时将本地图片压缩到临时路径
	 * @param path 原图片路径
	 * @param name 文件名
	 * @return 待上传的图片文件，失败时为 null
	 */
	final File compressToTemp(String path, String name) {
		StorageHelper helper = new StorageHelper(this);
		// The temporary folder is created on demand. Its File is kept in tempDir, so the cleanup
		// below always has a folder to list.
		String basePath = helper.getBasePath() + "/examplecorp/YixintongNT/uplaod/temp/";
		tempDir = new File(basePath);
		if (!tempDir.exists()) { // 创建临时文件夹
			tempDir.mkdirs();
		}
		Log.i("devlog", "imagePath:" +path);
		File file;
		try {
			file = new File(path);
			
			// Files that fit the 600x800 bounds are returned as they are. Larger ones are decoded
			// smaller and saved as name.jpg at JPEG quality 100.
			if (PhotoScaler.needsCompression(file, 600, 800)) {
				/* 裁切图片 */
				Bitmap bitmap = PhotoScaler.decodeScaledBitmap(path, 600, 800);
				/* 写入临时路径 */
				file = new File(basePath + name + ".jpg");
				FileOutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
				// The stream is already closed in finally; recycling frees the pixel memory before
				// the next photo.
				bitmap.recycle();
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 图片处理失败，清空已选图片并删除临时文件
			ShowAllPhotoActivity.selectedPhotos.clear();
			ShowAllPhotoActivity.selectedPhotos = null;
			runOnUiThread(new UploadFailedToast(this));
			Log.i("devlog", "上传失败,图片不存在");
			File[] files = tempDir.listFiles();
			if (files != null) {
				for(int i = 0; i < files.length; i++) {
					if(files[i].isFile()) {
						files[i].delete();
					}
				}
			}
			file = null;
		}
		return file;
	}
	
	@Override
	public void onRequestFinish(BaseResponse response) {
		// Any other requestType leaves what at the value obtainMessage gives and keeps requestType
		// as it is.
		Message message = handler.obtainMessage();
		switch (requestType) {
		case 102:
			message.what = 102;
			requestType = -1;
			break;
		case 103:
			message.what = 103;
			requestType = -1;
			break;
		default:
			break;
		}
		// The response goes through the handler, so it is handled on the handler's thread and not
		// the caller's.
		message.obj = response;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onDestroy() {
		// The static list would otherwise keep views of the destroyed screen alive.
		if (selectedViews != null) {
			selectedViews.clear();
			selectedViews = null;
		}
		super.onDestroy();
	}
	
}
