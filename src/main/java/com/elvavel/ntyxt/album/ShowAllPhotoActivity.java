/*
 * Main album picker screen. It loads photos on a background thread, switches albums through a
 * slide-up folder list, and lets the user pick photos in a grid, preview them, or take a new one.
 * Picks are held in the static selectedPhotos, which onCreate replaces and backing out clears and
 * nulls. PhotoGridAdapter and GalleryActivity read that list directly. Many fields are
 * package-visible so the separate listener, handler, thread and receiver classes built with this
 * activity can drive its views.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowAllPhotoActivity extends Activity {


	GridView gridView;
	Button doneButton;
	private TextView previewLabel;
	PhotoGridAdapter photoAdapter;


	private LinearLayout backButton;
	private View previewButton;
	private View folderBar;
	private ProgressBar progressBar;
	TextView folderNameView;
	ListView folderList;
	RelativeLayout folderListContainer;

	private Intent intent;
	/**
	 * Static reference to the most recently created instance.
	 */
	public static Activity instance;
	/**
	 * The selection limit is static, so a value from one "count" extra stays for later opens that
	 * pass no count.
	 */
	public static int maxCount = 10;
	public static ArrayList<PhotoItem> selectedPhotos = null;

	Context context;
	/**
	 * hideFolderList posts message 0 to this handler once the slide-out has had time to finish.
	 */
	Handler handler = new ShowAllHandler(this);
	AlbumLoader albumLoader;
	ArrayList<PhotoItem> currentPhotos;
	public List<AlbumFolder> albums;

	/** path of the photo taken with the camera **/
	public String cameraPhotoPath;
	/**
	 * Slides the list up from one full own height below into place.
	 */
	private TranslateAnimation slideInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
	/**
	 * The reverse of the slide-in: from place down by one own height.
	 */
	private TranslateAnimation slideOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
	String doneText;
	FolderAdapter folderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_all_photos);
		context = this;
		instance = this;
		// Each creation starts with an empty selection, discarding the previous list.
		selectedPhotos = new ArrayList<PhotoItem>();
		backButton = (LinearLayout) findViewById(R.id.ll_back);
		previewButton = findViewById(R.id.ll_done);
		previewLabel = (TextView) findViewById(R.id.tv_preview);
		doneButton = (Button) findViewById(R.id.btn_done);
		folderBar = findViewById(R.id.folder_bar);
		folderNameView = (TextView) findViewById(R.id.tv_folder_name);
		folderList = (ListView) findViewById(R.id.folder_list);
		folderListContainer = (RelativeLayout) findViewById(R.id.folder_list_container);

		intent = getIntent();
		// Defaults to the current static value rather than to 10.
		maxCount = intent.getIntExtra("count", maxCount);


		folderBar.setOnClickListener(new AlbumToggleListener(this));
		backButton.setOnClickListener(new ShowAllBackListener(this));
		previewButton.setOnClickListener(new ShowAllGalleryListener(this));
		// initViews must run before setListeners, which attaches to the grid and done button that
		// initViews looks up.
		initViews();
		setListeners();
	}
	final void showFolderList() {
		slideInAnimation.setDuration(300);
		// The container is made visible before the animation starts, so the list can be seen while
		// it slides in.
		folderListContainer.setVisibility(View.VISIBLE);
		folderList.startAnimation(slideInAnimation);
	}
	final void hideFolderList() {
		// The container is left visible during the 300 ms slide-out. The delayed message uses the
		// same 300 ms so the handler runs once the animation has ended.
		slideOutAnimation.setDuration(300);
		folderList.startAnimation(slideOutAnimation);
		handler.sendEmptyMessageDelayed(0, 300);
	}
	private void initViews() {

		albumLoader = AlbumLoader.getInstance();
		albumLoader.setContext(getApplicationContext());
		// The loader thread is started before the grid adapter below is created.
		new LoadPhotosThread(this).start();
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		// Listens for "data.broadcast.action" until onDestroy unregisters it.
		registerReceiver(scanReceiver, filter);


		progressBar = (ProgressBar) findViewById(R.id.loadingProgressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.gridView);
		// Created here, but neither given photos nor attached to the grid in this method.
		photoAdapter = new PhotoGridAdapter(this);
		doneButton = (Button) findViewById(R.id.btn_done);
		doneText = getResources().getString(R.string.album_done);
		updateDoneButton();
	}

	private void setListeners() {
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		doneButton.setOnClickListener(new ShowAllDoneListener(this));
	}

	/**
	 * Both branches set the same count/limit text; only the enabled state and colours differ.
	 */
	public void updateDoneButton() {

		// The text always shows count/limit, for example label(2/10). With nothing selected, both
		// the preview and done buttons are disabled and greyed.
		if (selectedPhotos.size() > 0) {
			doneButton.setText(doneText + "(" + selectedPhotos.size() + "/"
					+ maxCount + ")");
			previewButton.setClickable(true);
			doneButton.setClickable(true);
			previewButton.setEnabled(true);
			doneButton.setEnabled(true);
			doneButton.setTextColor(0xffffffff);
			previewLabel.setTextColor(0xffffffff);
		} else {
			doneButton.setText(doneText + "(" + selectedPhotos.size() + "/"
					+ maxCount + ")");
			previewButton.setClickable(false);
			doneButton.setClickable(false);
			previewButton.setEnabled(false);
			doneButton.setEnabled(false);
			doneButton.setTextColor(0xff6a6c6e);
			previewLabel.setTextColor(0xff6a6c6e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first closes an open folder list. Only a second back drops the selection and
			// cancels.
			if (folderListContainer.getVisibility() == View.VISIBLE) {
				hideFolderList();
			} else {
				selectedPhotos.clear();
				// selectedPhotos is null from here until the next onCreate.
				selectedPhotos = null;
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		// Returns false for every key, including a handled back press.
		return false;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(scanReceiver);
		super.onDestroy();
	}

	BroadcastReceiver scanReceiver = new ShowAllReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result code is checked. On success the new file is broadcast for media
		// scanning, then GalleryActivity opens in camera mode with that path.
		if (resultCode == RESULT_OK) {
			scanMediaFile(cameraPhotoPath);
			Intent galleryIntent = new Intent(ShowAllPhotoActivity.this,GalleryActivity.class);
			galleryIntent.putExtra("takePhoto",cameraPhotoPath);
			startActivity(galleryIntent);



		}
	}

	/**
	 * Asks the media scanner to add the file at this path so it appears in the device's photo
	 * queries.
	 */
	private void scanMediaFile(String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		finish();
	}
}
