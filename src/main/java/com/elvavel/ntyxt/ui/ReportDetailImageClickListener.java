/*
 * Opens PreviewImageTextActivity for the tapped grid position. The loaded report's attachments are
 * passed through the static fileList field rather than the intent, and only the position goes in
 * the intent.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ReportDetailImageClickListener implements AdapterView.OnItemClickListener {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailImageClickListener(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PreviewImageTextActivity.class);
		intent.putExtra("position", position);
		PreviewImageTextActivity.fileList = activity.reportInfo.getAttachmentbean();
		activity.startActivity(intent);
	}

}
