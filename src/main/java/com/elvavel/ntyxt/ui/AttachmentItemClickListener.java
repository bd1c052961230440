/*
 * Opens the image preview when an attachment thumbnail is tapped. The tapped cell index goes in
 * the "position" extra. The owning show item's attachment list is handed over through the static
 * PreviewImageTextActivity.fileList.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AttachmentItemClickListener implements OnItemClickListener {
	
	/**
	 * This is the index of the show row in listItems, fixed when the row was bound, not the index
	 * of the tapped cell.
	 */
	private final int position;
	final MineShowAdapter adapter;

	AttachmentItemClickListener(MineShowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// 启动预览activity
		Intent previewIntent = new Intent(adapter.activity.context,
				PreviewImageTextActivity.class);
		// 当前点击的图片位于列表中的序号
		previewIntent.putExtra("position", index);
		// Set before startActivity because the preview pager reads this static list when it builds
		// its pages.
		PreviewImageTextActivity.fileList = adapter.activity.listItems
				.get(position).getAttachmentBean();
		adapter.activity.startActivity(previewIntent);
	}
}
