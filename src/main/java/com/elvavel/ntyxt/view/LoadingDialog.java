/*
 * Cancelable progress dialog showing a message and a rotating image: show starts the rotation,
 * dismiss stops it, and cancelling it cancels any AsyncTask stored in task.
 */
package com.elvavel.ntyxt.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

public class LoadingDialog extends Dialog {

	private TextView messageView;
	private View progressView;

	/**
	 * Package-visible so the cancel listener can reach it; stays null unless a caller assigns it.
	 */
	AsyncTask task = null;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.LoadingDialog);
		setCancelable(true);
		setContentView(R.layout.loading_dialog);
		messageView = (TextView) findViewById(R.id.msg);
		progressView = findViewById(R.id.loadingImageView);
		messageView.setText(message);
		setOnCancelListener(cancelListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	private final DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(
			LoadingDialog.this);

	public final void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		progressView.clearAnimation();
	}

	@Override
	public final void show() {
		super.show();
		Animation rotate = AnimationUtils.loadAnimation(getContext(),
				R.anim.xlistview_arrow_rotate);
		progressView.startAnimation(rotate);
	}

}
