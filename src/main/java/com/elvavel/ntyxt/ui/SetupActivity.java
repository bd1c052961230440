/*
 * Settings screen with rows for change password, clear cache, check for updates, about and logout.
 * The last two account rows are hidden when no user is logged in. All clicks go to one
 * SetupClickListener. Network replies arrive in onRequestFinish, which forwards them to
 * SetupHandler with a message code picked by requestType, so requestType must be set before each
 * request is sent. The update path stores the APK under a versioned file name. It installs that
 * file at once if it is already there, and otherwise shows a progress notification and downloads
 * it on a DownloadThread.
 */
package com.elvavel.ntyxt.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.StorageHelper;

import java.io.File;
import java.text.DecimalFormat;

public class SetupActivity extends BaseRequestActivity {
    /**
     * Static, so it is shared across all instances of this activity and outlives any one of them.
     */
    public static boolean isDownloading = false;

    /**
     * Chooses the handler message code in onRequestFinish: 0 maps to 300 and 1 maps to 100. The
     * initial value of -1 maps to neither.
     */
    int requestType = -1;

    private View.OnClickListener clickListener;
    private Handler handler;
    NotificationManager notificationManager;
    Notification downloadNotification;

    String downloadSizeText;
    File apkFile;
    /**
     * Running total in bytes, filled in by deleteFilesRecursively and read by clearCache.
     */
    long cacheSize = 0;

    public SetupActivity() {
        clickListener = new SetupClickListener(this);
        handler = new SetupHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        initViews();
    }

    private void initViews() {
        View btnBack = getBackButton();
        btnBack.setOnClickListener(clickListener);
        btnBack.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.setup);
        View changePasswordRow = findViewById(R.id.ll_user_center);
        View clearCacheRow = findViewById(R.id.ll_app_settings);
        View checkUpdateRow = findViewById(R.id.ll_sys_msg);
        View aboutRow = findViewById(R.id.ll_star_sprint);
        View logoutRow = findViewById(R.id.ll_message_seting);
        changePasswordRow.setOnClickListener(clickListener);
        clearCacheRow.setOnClickListener(clickListener);
        checkUpdateRow.setOnClickListener(clickListener);
        aboutRow.setOnClickListener(clickListener);
        logoutRow.setOnClickListener(clickListener);
        if (!MyApplication.getInstance().isLogin()) {
            changePasswordRow.setVisibility(View.GONE);
            logoutRow.setVisibility(View.GONE);
        }
    }

    /**
     * Any other requestType still sends a message, with the default what of 0 and no data
     * attached.
     */
    @Override
    public void onRequestFinish(BaseResponse data) {
        Message msg = handler.obtainMessage();

        switch (requestType) {
            case 0:
                msg.obj = data;
                msg.what = 300;
                break;
            case 1:
                msg.obj = data;
                msg.what = 100;
                break;
        }
        handler.sendMessage(msg);
    }

    /**
     * Static bridge so the click listener can run the private cache clearing and get back the
     * freed size as text.
     */
    static String clearCache(SetupActivity activity, File dir) {
        return activity.clearCache(dir);
    }

    /**
     * Deletes the files under dir and returns the bytes freed, formatted with up to two decimals.
     * Sizes of 1024 KB or less stay in KB, larger ones become M, and those over 1024 MB become G.
     * For example, 512000 bytes gives "500KB" and 3145728 bytes gives 3072 KB, then "3M".
     */
    private String clearCache(File dir) {
        // The counter is reset here because deleteFilesRecursively only adds to it.
        cacheSize = 0;
        deleteFilesRecursively(dir);
        DecimalFormat df = new DecimalFormat("#.##");
        String cacheSizeText;
        double unit = 1024.0;
        double unitCount = cacheSize / 1024.0;
        if (unitCount > unit) {
            unitCount = unitCount / 1024.;
            cacheSizeText = String.valueOf(df.format(unitCount)) + "M";
            if (unitCount > unit) {
                unitCount = unitCount / 1024.;
                cacheSizeText = String.valueOf(df.format(unitCount)) + "G";
            }
        } else {
            cacheSizeText = String.valueOf(df.format(unitCount)) + "KB";
        }
        return cacheSizeText;
    }

    /**
     * Deletes every plain file under dir at any depth and adds each file's length to cacheSize
     * just before deleting it. Folders are walked into but not removed. A null or missing dir adds
     * nothing.
     */
    private void deleteFilesRecursively(File dir) {
        if (dir == null || !dir.exists())
            return;
        File files[] = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                cacheSize += files[i].length();
                files[i].delete();
            } else {
                deleteFilesRecursively(files[i]);
            }
        }
    }

    /**
     * Opens the APK with the package-archive MIME type so the system installer handles it.
     * FLAG_ACTIVITY_NEW_TASK starts it as a new task.
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * The version is part of the file name, so a finished download for the same version is reused
     * and not fetched again.
     */
    final void checkAndDownloadUpdate(String downloadUrl, String version) {
        StorageHelper sh = new StorageHelper(SetupActivity.this);
        // Creates the download folder under the storage root from StorageHelper if it does not
        // exist yet.
        String pathname = sh.getStoragePath() + "/PinganlmNT/downLoad/";
        File adf = new File(pathname);
        if (!adf.exists()) {
            adf.mkdirs();
        }
        apkFile = new File(pathname, "PinganlmNT_" + version + ".apk");
        if (apkFile.exists()) {
            installApk(apkFile);
        } else {
            // Notification id 100 is the one the download progress must later update or cancel.
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            downloadNotification = new Notification();
            downloadNotification.icon = R.drawable.app_icon;
            downloadNotification.contentView = new RemoteViews(this.getPackageName(), R.layout.layout_downloadnotice);
            notificationManager.notify(100, downloadNotification);
            startDownload(downloadUrl, handler, this, apkFile);
        }
    }

    /**
     * Starts a new DownloadThread with the URL, the target file and the given handler, so the
     * download runs off the UI thread.
     */
    public void startDownload(String downloadUrl, Handler handler, Context context, File saveFile) {
        DownloadThread downloadThread = new DownloadThread(this, downloadUrl, saveFile, handler);
        downloadThread.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
