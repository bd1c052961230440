/*
 * Hosts the three-tab home screen. onCreate binds the title, logo and tab views to shared
 * listeners, selects the home tab through a simulated click and starts a version check whose reply
 * goes to VersionCheckCallback. downloadApk either installs a package already saved for the given
 * version, or shows a notification and starts ApkDownloadThread, which receives downloadHandler.
 * Leaving needs two back presses within 2.5 seconds and kills the process. onResume and
 * onActivityResult reload the user or show fragment after an expired session or when a child
 * screen returns 200 or 206.
 */
package com.elvavel.ntyxt.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.UpdateResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.StorageHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity {
	/**
	 * Result code a child screen returns to make the user page reload its info.
	 */
	final public static int USER_INFO_UPDATE_CODE = 200;
	ViewGroup homeTab;
	ViewGroup showTab;
	ViewGroup userTab;
	HomePageFragment homePage;
	ShowPageFragment showPage;
	UserPageFragment userPage;
	Notification notification;
	NotificationManager notificationManager;
	String downloadSizeText;
	File apkFile;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	TextView titleView;
	ImageView logoView;

	int tabIndex = 0;

	boolean sessionFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_main);

		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText(R.string.activity_home_title);
		logoView = (ImageView) findViewById(R.id.logo);
		logoView.setOnClickListener(new ShowAddClickListener(this));
		homeTab = (ViewGroup) findViewById(R.id.home_tab_layout);
		showTab = (ViewGroup) findViewById(R.id.show_tab_layout);
		userTab = (ViewGroup) findViewById(R.id.user_tab_layout);

		View whiteShowImage = findViewById(R.id.show_white_image);

		homeTab.setOnClickListener(tabClickListener);
		showTab.setOnClickListener(tabClickListener);
		whiteShowImage.setOnClickListener(tabClickListener);
		userTab.setOnClickListener(tabClickListener);

		// 防止渲染重复的fragment
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		if (homePage != null) {
			fragmentTransaction.remove(homePage);
		}
		if (userPage != null) {
			fragmentTransaction.remove(userPage);
		}
		// The removals are committed before homeTab.performClick(), so they are queued ahead of
		// whatever the first tab selection does.
		fragmentTransaction.commit();

		// performClick goes through tabClickListener exactly as a tap would. checkVersion then
		// runs on every creation of this activity.
		homeTab.performClick();
		checkVersion();

	}

	private View.OnClickListener tabClickListener = new TabSwitchListener(this);

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
		// Both conditions must hold. An expired session seen while logged out stays flagged,
		// because the flag is cleared only together with a user-info reload.
		if (MyApplication.getInstance().isSessionExpired() && MyApplication.getInstance().isLogin()) {
			MyApplication.getInstance().setSessionExpired(false);
			if (this.userPage != null) {
				userPage.initUserInfo();
			}
		}
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second press inside the window ends the process. A first press only shows a hint
			// toast and does not call super, so the activity stays open and false is returned.
			if (isExitRequested()) {
				android.os.Process.killProcess(android.os.Process.myPid());
				result = super.onKeyDown(keyCode, event);
			} else {
				Toast.makeText(this, getResources().getString(R.string.main_back), Toast.LENGTH_SHORT).show();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private long lastBackTime;

	/**
	 * Worked example: with lastBackTime 10000, a press at 11200 gives an interval of 1200, inside
	 * the open range (0, 2500), and returns true. A press at 13000 gives 3000, so lastBackTime
	 * becomes 13000 and false is returned. lastBackTime changes only on presses outside the
	 * window.
	 */
	private boolean isExitRequested() {
		long start = 0l;
		long end = 2500l;
		long currentTime = System.currentTimeMillis();
		long intervalTime = currentTime - lastBackTime;
		boolean result = false;
		if (start < intervalTime && intervalTime < end) {
			result = true;
		} else {
			lastBackTime = currentTime;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("************MainActivity");
		System.out.println("resultCode=============" + resultCode);
		// 200 reloads the user page and 206 reloads the show page. Each reload is skipped while
		// that fragment has not been created.
		if (resultCode == USER_INFO_UPDATE_CODE) {
			if (this.userPage != null) {
				userPage.initUserInfo();
			}
		} else if (resultCode == 206) {
			if (this.showPage != null) {
				this.showPage.initData();
			}
		}
	}

	Handler downloadHandler = new UpdateHandler(this);

	private void checkVersion() {
		Map<String, String> params = new HashMap<String, String>();
		String soft = this.getResources().getString(R.string.soft);
		params.put("softwarename", soft);
		JsonRequestThread thread = new JsonRequestThread(ApiUrls.versionUrl,
				new VersionCheckCallback(MainActivity.this), params, UpdateResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}

	/**
	 * The file name carries the version, so a package already saved for that version is installed
	 * directly instead of being fetched again. For version "2.1" the target is PinganlmNT_2.1.apk
	 * in the PinganlmNT/downLoad folder under the storage path.
	 */
	final void downloadApk(String downURL, String version) {
		StorageHelper stor = new StorageHelper(MainActivity.this);
		String dirpath = stor.getStoragePath() + "/PinganlmNT" + "/downLoad/";
		File files = new File(dirpath);
		if (!files.exists()) {
			files.mkdirs();
		}
		apkFile = new File(dirpath, "PinganlmNT_" + version + ".apk");
		if (!apkFile.exists()) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.up_icon;
			notification.contentView = new RemoteViews(getPackageName(), R.layout.update_notification_download);
			// Notification id 100 marks the download notification, so later updates or
			// cancellation through NotificationManager must use the same id.
			notificationManager.notify(100, notification);
			downLoadSchedule(downURL, downloadHandler, MainActivity.this, apkFile);
		} else {
			installApk(apkFile);
		}
	}

	private void installApk(File file) {
		Intent intent = new Intent();
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
		// NEW_TASK lets it open as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void downLoadSchedule(String downURL, Handler handler, Context mContext, File apkfile) {
		// The thread is built with this activity, the URL, the target file and the given handler.
		new ApkDownloadThread(MainActivity.this, downURL, apkfile, handler).start();
	}
}
