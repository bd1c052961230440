/*
 * Opens the image preview for an attachment tapped inside one post's grid. The tap index goes by
 * intent, and the post's attachment list goes through PreviewImageTextActivity's static fileList
 * field.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShowPageAttachmentClickListener implements AdapterView.OnItemClickListener{
	final ShowPageAdapter adapter;
	/**
	 * Row of the post in fragment.shows, fixed when the listener was made. The list itself is read
	 * only at click time, so the attachments are those of whatever post sits at that index then.
	 */
	private final int position;

	ShowPageAttachmentClickListener(ShowPageAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {
		// location is the tapped attachment within the post, and position is the post's row.
		Intent intent = new Intent(adapter.fragment.activity,PreviewImageTextActivity.class);
		intent.putExtra("position", location);
		// The file list travels through a static field rather than the intent, so it must be set
		// before the activity starts.
		PreviewImageTextActivity.fileList = adapter.fragment.shows.get(position).getAttachmentBean();
		adapter.fragment.startActivity(intent);
	}
}
