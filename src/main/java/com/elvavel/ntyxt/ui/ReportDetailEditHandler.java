/*
 * Applies server replies to the report edit screen, chosen by msg.what. 101 is a photo upload
 * result, 103 a loaded report shown through showReportDetail, and 102 a submit result that sets
 * result 300 and calls exitEdit when it succeeds. Every message first dismisses the loading
 * dialog, and a null obj only shows a network error. The upload branch works on state shared with
 * ShowAllPhotoActivity.selectedPhotos and on the static photoViews list that
 * ReportDetailPhotoAdapter renders.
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
import com.elvavel.ntyxt.bean.ReportInfoResponse;
import com.elvavel.ntyxt.bean.UploadFileResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

class ReportDetailEditHandler extends Handler {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailEditHandler(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked") 
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		if (msg.obj == null ) {
			Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
		}
		else {
			switch (msg.what) {
				case 101:
					UploadFileResponse response = (UploadFileResponse) msg.obj ;
					if (response.getSuccess()) {
						// The last entry in photoViews is the add-photo tile. It is taken off here
						// so the new photos go in before it, and it is appended again after them.
						if (ReportInfoDetailEditActivity.photoViews.size() > 0) {
				    		ReportInfoDetailEditActivity.photoViews.remove(ReportInfoDetailEditActivity.photoViews.size() - 1);
				    	}
				    	// getData() is read at the same index as selectedPhotos, so the reply must
				    	// hold one entry per selected photo, in the same order; for example, three
				    	// photos need entries 0 to 2.
				    	for (int i = 0; i < ShowAllPhotoActivity.selectedPhotos.size(); i++) {
				    		View photoView = LayoutInflater.from(activity).inflate(R.layout.grid_photo_image, null);
				    		final ImageView photoImage = (ImageView) photoView.findViewById(R.id.grid_iamge);
				    		photoView.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth, activity.columnWidth));
				    		String path = ShowAllPhotoActivity.selectedPhotos.get(i).getPath();
							ImageLoader.getInstance().displayImage("file://" + path, photoImage, activity.imageOptions);
							Map<String,String> map = new HashMap<String,String>();
							map.put("localUri", ShowAllPhotoActivity.selectedPhotos.get(i).getPath());
							map.put("fid", response.getData().get(i).getFid());
							// The tag pairs the photo's local path with the fid the server
							// returned for it.
							photoView.setTag(map);
							ReportInfoDetailEditActivity.photoViews.add(photoView);
						}
				    	ReportInfoDetailEditActivity.photoViews.add(activity.addPhotoView);
				    	
				    	if (activity.photoAdapter != null) {
				    		activity.photoAdapter.notifyDataSetChanged();
						}
					}
					else {
						Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
					}
					// The selection is cleared and set to null whether the upload succeeded or
					// not, so any later upload needs a new selection.
					ShowAllPhotoActivity.selectedPhotos.clear();
					ShowAllPhotoActivity.selectedPhotos = null;
					break;
				case 103:
					ReportInfoResponse obj = (ReportInfoResponse) msg.obj;
					activity.reportInfo = obj.getData();
					activity.showReportDetail();
					break;
				case 102:
					BaseResponse result = (BaseResponse) msg.obj;
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
					if (result.getSuccess()) {
						activity.setResult(300);
						activity.exitEdit();
					}
					break;
			}
		}
	}

}
