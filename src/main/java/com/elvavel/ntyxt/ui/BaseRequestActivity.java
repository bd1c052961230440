/*
 * Base activity for pages that call the server. It queues JSON and file-upload request threads on
 * the application's shared request queue, passing itself as the ResponseCallback, and offers a
 * reusable loading dialog and styled confirm dialogs. The loading dialog must be created with
 * initLoadingDialog before showLoadingDialog or dismissLoadingDialog have any effect. A
 * not-logged-in reply clears stored user info and opens the login screen.
 */
package com.elvavel.ntyxt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.http.UploadThread;
import com.elvavel.ntyxt.view.LoadingDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BaseRequestActivity extends BaseViewActivity implements ResponseCallback {
	
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * The thread is queued rather than run here, with this activity as its ResponseCallback; clazz
	 * chooses the response type that the reply is parsed into.
	 */
	protected void sendRequest(String url, Map<String, String> params, Class<? extends BaseResponse> clazz) {
		JsonRequestThread thread = new JsonRequestThread(url, this, params, clazz);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	/**
	 * Same queueing path as sendRequest, but it also hands the files list to an UploadThread.
	 */
	protected void uploadRequest(String url, List<File> files, 
			Map<String, String> params, Class<? extends BaseResponse> clazz) {
		UploadThread thread = new UploadThread(url, this, files, params, clazz);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}
	
	/**
	 * Does nothing here, so a subclass that sends requests must override it to see replies.
	 */
	@Override
	public void onRequestFinish(BaseResponse response) {
		
	}
	
	/**
	 * Creates the dialog only once. Later calls keep the first instance, even if a different
	 * context is passed.
	 */
	public void initLoadingDialog(Context context) {
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, "");
		}
	}
	
	/**
	 * Empty or null texts keep the layout's defaults. The confirm and cancel views share one
	 * ConfirmDialogListener, so the callback runs only on confirm and both views close the dialog.
	 */
	public void showFourButtonDialog(Activity activity, String title, String message, String confirmText, String cancelText,
			final ConfirmCallback callback) {
		final Dialog initDialog = new Dialog(activity, R.style.Dialog_tip);
		initDialog.setContentView(R.layout.confirm_dialog_four_button);
		initDialog.setCanceledOnTouchOutside(false);

		// fit the screen resolution
		Display d = activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams layoutParams = initDialog.getWindow().getAttributes();
		// The dialog width is 80% of the display width; for example, 1080 px gives 864, and the
		// cast truncates any fraction.
		layoutParams.width = (int) (d.getWidth() * 0.8);
		initDialog.getWindow().setAttributes(layoutParams);

		TextView titleText = (TextView) initDialog.findViewById(R.id.tipTitle);
		TextView messageText = (TextView) initDialog.findViewById(R.id.tipTitlemessage);
		TextView confirmButton = (TextView) initDialog.findViewById(R.id.confirm);
		TextView cancelButton = (TextView) initDialog.findViewById(R.id.cancel);
		if(!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		if(!TextUtils.isEmpty(message)) {
			messageText.setText(message);
		}
		if(!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		if(!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		ConfirmDialogListener listener = new ConfirmDialogListener(this, initDialog, callback);
		cancelButton.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
		initDialog.show();
	}
	
	/**
	 * Only the confirm view is looked up and wired, through ConfirmDialogClickListener. As with
	 * the four-button version, touching outside does not close the dialog.
	 */
	protected void showThreeButtonDialog(Activity activity, String title, String message, String confirmText,
			final ConfirmCallback callback) {
		final Dialog initDialog = new Dialog(activity, R.style.Dialog_tip);
		initDialog.setContentView(R.layout.confirm_dialog_three_button);
		initDialog.setCanceledOnTouchOutside(false);

		// fit the screen resolution
		Display d = activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams layoutParams = initDialog.getWindow().getAttributes();
		layoutParams.width = (int) (d.getWidth() * 0.8);
		initDialog.getWindow().setAttributes(layoutParams);

		TextView titleText = (TextView) initDialog.findViewById(R.id.tipTitle);
		TextView messageText = (TextView) initDialog.findViewById(R.id.tipTitlemessage);
		TextView confirmButton = (TextView) initDialog.findViewById(R.id.confirm);
		if(!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		if(!TextUtils.isEmpty(message)) {
			messageText.setText(message);
		}
		if(!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		confirmButton.setOnClickListener(new ConfirmDialogClickListener(this, initDialog, callback));
		initDialog.show();
	}
	
	/**
	 * Does nothing until initLoadingDialog has run. A dialog that is already showing just gets its
	 * message replaced.
	 */
	public void showLoadingDialog(String dialogMsg) {
		if(loadingDialog != null) {
			loadingDialog.setMessage(dialogMsg);
			if(!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}
	
	/**
	 * Safe to call before initLoadingDialog or when nothing is showing; both cases do nothing.
	 */
	public void dismissLoadingDialog() {
		if(loadingDialog != null) {
			if(loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
    	}
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		logoutToLogin();
		
	}
	
	public void logoutToLogin() {
		// runOnUiThread runs the dismissal at once on the main thread, or posts it there
		// otherwise, so this step works from any calling thread.
		runOnUiThread(new DismissDialogTask(this));
		MyApplication.getInstance().clearUserInfo();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("loginTimeOut", true);
		// NEW_TASK with CLEAR_TOP removes activities above an existing LoginActivity in its task,
		// and the loginTimeOut extra is set to true for LoginActivity to read.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
