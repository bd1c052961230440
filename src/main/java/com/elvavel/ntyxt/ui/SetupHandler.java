/*
 * Turns four message codes into changes on the settings screen: 100 is a logout reply, 300 a
 * version-check reply, 200 a download progress step and 201 a failed download. Both replies first
 * close the loading dialog. A successful logout clears the stored user and finishes the screen
 * with USER_INFO_UPDATE_CODE as its result. A newer version brings up the upgrade dialog unless a
 * download is already marked as running. Progress messages rewrite the activity's download
 * notification under id 100, and at 100 percent they attach an install intent for apkFile.
 */
package com.elvavel.ntyxt.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.UpdateResponse;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.VersionChecker;

class SetupHandler extends Handler {
    final SetupActivity activity;

    SetupHandler(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // The dialog is closed before the null check, so a failed request does not leave
                // it showing.
                activity.dismissLoadingDialog();
                BaseResponse baseResponse = (BaseResponse) msg.obj;
                // A null response counts as a failed request and only shows the generic error
                // toast.
                if (baseResponse == null) {
                    Toast.makeText(activity, R.string.request_error,
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                LogUtil.verbose("Dev", "退出登录" + baseResponse.toString());
                // Only a success clears the stored user and closes the screen. The server's
                // message is toasted either way, so a failed logout still tells the user why.
                if (baseResponse.getSuccess()) {
                    MyApplication.getInstance().clearUserInfo();
                    activity.setResult(MainActivity.USER_INFO_UPDATE_CODE);
                    activity.finish();
                }
                Toast.makeText(activity, baseResponse.getMessage(),
                        Toast.LENGTH_SHORT).show();
                break;
            case 300:
                activity.dismissLoadingDialog();
                UpdateResponse updateResponse = (UpdateResponse) msg.obj;
                if (updateResponse == null) {
                    Toast.makeText(activity, R.string.request_error,
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                LogUtil.verbose("Dev", "版本信息=======" + updateResponse.toString());
                // Without version data nothing is shown, not even the no-update toast.
                if (updateResponse.getData() != null) {
                    VersionChecker versionChecker = new VersionChecker();
                    // The comparison goes number by number, so a remote "1.2.10" counts as newer
                    // than a local "1.2.9".
                    if (!versionChecker.isNewerVersion(updateResponse.getData()
                            .getVersionnumber())) {
                        Toast.makeText(activity, R.string.update_dailog_no_update_app,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // isDownloading is a static flag on SetupActivity. Checking it keeps this
                        // branch from offering a second download while one is marked as running.
                        if (SetupActivity.isDownloading) {
                            Toast.makeText(activity, "正在下载", Toast.LENGTH_SHORT).show();
                        } else {
                            // UpdateConfirmListener receives this handler and the full response to
                            // act on whichever button is chosen.
                            activity.showFourButtonDialog(
                                    activity,
                                    activity.getResources().getString(
                                            R.string.version_upgrad),
                                    activity.getResources().getString(
                                            R.string.update_tip),
                                    activity.getResources().getString(
                                            R.string.upgrad),
                                    activity.getResources().getString(
                                            R.string.not_upgrad),
                                    new UpdateConfirmListener(this, updateResponse));
                        }
                    }
                }
                break;
            case 200:
                // Download progress update for the notification
                int progress = msg.arg1;
                // arg1 is read as a percentage from 0 to 100. The text shows it followed by
                // downloadSizeText, and the bar's maximum is fixed at 100.
                activity.downloadNotification.contentView.setTextViewText(
                        R.id.rate, progress + "%" + activity.downloadSizeText);
                activity.downloadNotification.contentView.setProgressBar(
                        R.id.progress, 100, progress, false);

                // Only exactly 100 switches to the completed look: the bar is hidden, the
                // completion tip is shown, and tapping the notification opens apkFile with the
                // package-archive MIME type.
                if (progress == 100) {
                    activity.downloadNotification.contentView.setViewVisibility(
                            R.id.complete_tip, View.VISIBLE);
                    activity.downloadNotification.contentView.setViewVisibility(
                            R.id.progress, View.GONE);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // 对文件进行解析启动
                    intent.setDataAndType(Uri.fromFile(activity.apkFile),
                            "application/vnd.android.package-archive");
                    // Request code 100 with FLAG_UPDATE_CURRENT makes a later completion update
                    // this PendingIntent rather than create a second one.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            activity, 100, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    activity.downloadNotification.contentIntent = contentIntent;
                }
                // Every step reposts notification 100 so the RemoteViews changes become visible.
                // The same id lets message 201 remove it.
                activity.notificationManager.notify(100,
                        activity.downloadNotification);

                break;
            // Message 201 withdraws the id 100 notification that the progress branch posted, then
            // shows a failure toast.
            case 201:
                // Download failed: the partial file is already deleted
                activity.notificationManager.cancel(100);
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
