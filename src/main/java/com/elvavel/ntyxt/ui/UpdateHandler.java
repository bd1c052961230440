/*
 * Handles three message codes on MainActivity. 101 and 103, in the form ApkDownloadThread posts
 * them, update or cancel the download notification, and 102 carries a version-check response.
 * Progress rewrites the notification's percent text and bar. At 100 it swaps the bar for the
 * install view and attaches a PendingIntent that opens activity.apkFile as an APK. A response with
 * data that VersionChecker reports as newer shows an update dialog whose buttons are handled by
 * UpdateDialogListener.
 */
package com.elvavel.ntyxt.ui;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.UpdateResponse;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.VersionChecker;

class UpdateHandler extends Handler {

    final MainActivity activity;

    UpdateHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:// 下载apk过程,通知提示栏更新进度
                int progress = msg.arg1;
                // Reads downloadSizeText from the activity field rather than msg.obj, so the size
                // may come from a later chunk than the percent. The result looks like
                // "25%(1M/4M)".
                activity.notification.contentView.setTextViewText(R.id.notificationPercent, progress + "%" + activity.downloadSizeText);
                // The bar's maximum is 100 and it is not indeterminate, so arg1 maps directly onto
                // it.
                activity.notification.contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);

                // Only a message carrying exactly 100 switches the notification to its install
                // state.
                if (progress == 100) {// 下载完成的时候才出现
                    activity.notification.contentView.setViewVisibility(R.id.notificationInstall, View.VISIBLE);
                    activity.notification.contentView.setViewVisibility(R.id.notificationProgress, View.GONE);

                    // 安装apk
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(activity.apkFile), "application/vnd.android.package-archive");
                    // Request code 100 with FLAG_UPDATE_CURRENT reuses any earlier PendingIntent
                    // for this request and updates it to the new intent's extras.
                    PendingIntent pending = PendingIntent.getActivity(activity, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    activity.notification.contentIntent = pending;
                }
                // Every update reuses notification id 100, so it replaces the same entry, and the
                // 103 branch can cancel it by that id.
                activity.notificationManager.notify(100, activity.notification);
                break;
            case 103:// 下载失败
                activity.notificationManager.cancel(100);
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                break;
            case 102:
                // A null obj or null data ends the branch without any dialog or message.
                if (msg.obj != null) {
                    UpdateResponse bean = (UpdateResponse) msg.obj;
                    LogUtil.verbose("Rowan", "版本信息=======" + bean.toString());
                    if (bean.getData() != null) {
                        // Shows the dialog only when VersionChecker reports the server's
                        // versionnumber as newer; otherwise nothing is displayed.
                        boolean updatable = new VersionChecker().isNewerVersion(bean.getData().getVersionnumber());
                        if (updatable) {
                            final Dialog dialog = new Dialog(activity, R.style.MyDialog);
                            dialog.setContentView(R.layout.dialog_version_update);
                            dialog.setCanceledOnTouchOutside(false);

                            Display display = activity.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                            // Sets the dialog width to 80% of the display width; a 1080 px wide
                            // display gives 864.
                            p.width = (int) (display.getWidth() * 0.8);
                            dialog.getWindow().setAttributes(p);
                            TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
                            TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
                            TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
                            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                            dialogTitle.setText(R.string.system_upgrade);
                            dialogMessage.setText(R.string.new_version_title);
                            confirm.setText(R.string.update);
                            cancel.setText(R.string.cancel);

                            // One listener serves both buttons and tells them apart by view id.
                            UpdateDialogListener listener = new UpdateDialogListener(this, dialog, bean);
                            cancel.setOnClickListener(listener);
                            confirm.setOnClickListener(listener);
                            dialog.show();
                        }
                    }
                }
                break;
        }
    }
}
