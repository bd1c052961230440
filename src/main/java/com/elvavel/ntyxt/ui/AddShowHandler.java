/*
 * Handles the results posted back to the photo-adding screen: a message whose what is 101 carries
 * a photo-upload response, and one with 102 carries a submit response. Every message first closes
 * the loading dialog, and a null payload only shows a failure toast. After a successful upload it
 * builds one grid cell for each entry of ShowAllPhotoActivity.selectedPhotos, pairs each photo
 * with the server fid at the same index, and adds the activity's add-button view back at the end
 * of the shared static selectedViews list.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.UploadFileResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

class AddShowHandler extends Handler {
	final AddShowActivity activity;

	AddShowHandler(AddShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is closed before the null check, so a failed call does not leave it on
		// screen.
		activity.dismissLoadingDialog();
		if (msg.obj == null) {
			Toast.makeText(activity, R.string.layout_invoke_fail, Toast.LENGTH_SHORT).show();
		} else {
			switch (msg.what) {
			case 101:
				UploadFileResponse res = (UploadFileResponse) msg.obj;
				if (res.getSuccess()) {
					// drop the trailing "add" cell, append the uploaded photos, then put it back
					if (AddShowActivity.selectedViews.size() > 0) {
						AddShowActivity.selectedViews.remove(AddShowActivity.selectedViews.size() - 1);
					}
					// The same index i reads both the local photo list and res.getData(), so the
					// response needs at least as many entries as there are selected photos. For
					// example, 3 photos read data entries 0, 1 and 2.
					for (int i = 0; i < ShowAllPhotoActivity.selectedPhotos.size(); i++) {
						View view = LayoutInflater.from(activity).inflate(R.layout.layout_addshow_item, null);
						ImageView imgView = (ImageView) view.findViewById(R.id.layout_addshow_item_img);
						view.setLayoutParams(new AbsListView.LayoutParams(activity.cellSize, activity.cellSize));
						ImageLoader.getInstance().displayImage("file://" + ShowAllPhotoActivity.selectedPhotos.get(i).getPath(), imgView, activity.displayOptions);
						Map<String, String> map = new HashMap<String, String>();
						map.put("localUri", ShowAllPhotoActivity.selectedPhotos.get(i).getPath());
						// The tag map ties the cell to its local path and its server fid, so both
						// can be read back from the view itself.
						map.put("fid", res.getData().get(i).getFid());
						view.setTag(map);
						AddShowActivity.selectedViews.add(view);
					}
					AddShowActivity.selectedViews.add(activity.addButtonView);
					if (activity.adapter != null) {
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(activity, res.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// This runs whether or not the upload succeeded, so each photo selection is used
				// by one upload response only.
				ShowAllPhotoActivity.selectedPhotos.clear();
				ShowAllPhotoActivity.selectedPhotos = null;
				break;
			case 102:
				BaseResponse response = (BaseResponse) msg.obj;
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
				if (response.getSuccess()) {
					// When the submit succeeds, the caller receives result code 206. When it
					// fails, only the toast is shown and the activity stays open.
					activity.setResult(206);
					activity.finishAfterSubmit();
				}
				break;
			}
		}
	}
}
