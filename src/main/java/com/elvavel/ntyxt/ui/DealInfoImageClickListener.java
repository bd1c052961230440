/*
 * Opens PreviewImageTextActivity at the position of the tapped attachment.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DealInfoImageClickListener implements AdapterView.OnItemClickListener {
	
	final DealInfoDetailEditActivity activity;
	
	DealInfoImageClickListener(DealInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PreviewImageTextActivity.class);
		intent.putExtra("position", position);
		// The attachment list is passed through a static field, not the intent, so it must be
		// assigned before startActivity.
		PreviewImageTextActivity.fileList = activity.reportInfo.getAttachmentbean();
		activity.startActivity(intent);
	}

}
