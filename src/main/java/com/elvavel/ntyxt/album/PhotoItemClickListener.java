/*
 * Toggles a tapped grid photo in the shared selection, matching it by path, and shows or hides its
 * mask view to match. A new pick is refused with a toast once maxCount photos are selected. After
 * any change, the done button shows the count as selected/max.
 */
package com.elvavel.ntyxt.album;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elvavel.ntyxt.R;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShowAllPhotoActivity activity;
	
	PhotoItemClickListener(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View iv = view.findViewById(R.id.select_mask);
		boolean boo = false;
		int index = 0;
		// A linear search by path finds the first selected entry for the tapped photo; a hit means
		// this tap deselects it.
		for (int i = 0; i < ShowAllPhotoActivity.selectedPhotos.size(); i++) {
			if (ShowAllPhotoActivity.selectedPhotos.get(i).getPath().equals(activity.currentPhotos.get(position).getPath())) {
				boo = true;
				index = i;
				break;
			}
		}
		
		if (boo) {
			ShowAllPhotoActivity.selectedPhotos.remove(index);
			iv.setVisibility(View.GONE);
		} else {
			// The limit is checked only when adding, so deselecting always works even at the
			// maximum.
			if (ShowAllPhotoActivity.selectedPhotos.size() >= ShowAllPhotoActivity.maxCount) {
				Toast.makeText(activity, R.string.xpjk_dfb_ty, 200).show();
				return;
			}
			iv.setVisibility(View.VISIBLE);
			ShowAllPhotoActivity.selectedPhotos.add(activity.currentPhotos.get(position));
		}
		activity.doneButton.setText(activity.doneText + "(" + ShowAllPhotoActivity.selectedPhotos.size() + "/" + ShowAllPhotoActivity.maxCount + ")");
		activity.updateDoneButton();
	}
}
