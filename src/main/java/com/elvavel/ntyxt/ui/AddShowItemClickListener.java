/*
 * Routes taps on the add-post photo grid. A tap on the cell at index selectedViews.size() - 1
 * opens ShowAllPhotoActivity to pick photos, and any other cell opens PreviewImageActivity at that
 * index. Results return to AddShowActivity under request codes 0 and 1.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavel.ntyxt.album.PreviewImageActivity;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;

class AddShowItemClickListener implements AdapterView.OnItemClickListener {
	final AddShowActivity activity;

	AddShowItemClickListener(AddShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The view is disabled only while the intent is started and is re-enabled before this call
		// returns.
		view.setEnabled(false);
		if (AddShowActivity.selectedViews.size() == (position + 1)) {
			Intent intent = new Intent(activity, ShowAllPhotoActivity.class);
			// Number of photos that may still be picked out of 9. With 3 entries in selectedViews
			// this gives 9 - 3 + 1 = 7.
			intent.putExtra("count", 9 - AddShowActivity.selectedViews.size() + 1);
			activity.startActivityForResult(intent, 0);
		}else {
			Intent intent = new Intent(activity, PreviewImageActivity.class);
			intent.putExtra("location", position);
			intent.putExtra("isShow", true);
			activity.startActivityForResult(intent, 1);
		}
		view.setEnabled(true);
	}
}
