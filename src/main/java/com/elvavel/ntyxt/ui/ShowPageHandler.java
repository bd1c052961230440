/*
 * Dispatches show-page results on the handler's thread by message code. 101 replaces the list with
 * a first page, and 102 and 103 pass refresh and load-more responses to the fragment. 105 applies
 * a delete result. Response callbacks post these codes with the response, or null, in obj.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ShowListResponse;

class ShowPageHandler extends Handler {
	final ShowPageFragment fragment;

	ShowPageHandler(ShowPageFragment showPageFragment) {
		this.fragment = showPageFragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 101:
				// Cleared first, so a failed or empty load shows no old posts.
				fragment.shows.clear();
				if(msg.obj == null){
					Toast.makeText(fragment.activity,R.string.http_exception_error, Toast.LENGTH_SHORT).show();
					fragment.showError();
				}else{
					ShowListResponse response = (ShowListResponse) msg.obj;
					if(response.getData() != null){
						if(response.getData().size() == 0){
							fragment.showEmpty();
						}else{
							// Load-more is switched on only when a full page returned, e.g. 10
							// rows with pageSize 10. A shorter page leaves the setting unchanged.
							if(response.getData().size() == fragment.pageSize){
								fragment.listView.setPullLoadEnable(true);
							}
							// The fragment now holds the response's own list object, replacing the
							// cleared one.
							fragment.shows = response.getData();
							fragment.statusContainer.setVisibility(View.GONE);
							fragment.listView.setVisibility(View.VISIBLE);
						}
					}else{
						fragment.showEmpty();
					}
				}
				fragment.adapter.notifyDataSetChanged();
				// Runs for every outcome of 101.
				fragment.hideLoading();
			break;
			case 102:
				fragment.showRefreshResult(msg.obj);
				break;
			case 103:
				fragment.showLoadMoreResult(msg.obj);
				break;
			case 105:
				if(msg.obj == null){
					Toast.makeText(fragment.activity,R.string.http_exception_error, Toast.LENGTH_SHORT).show();
				}else{
					// The server's message is toasted whether or not the delete succeeded.
					BaseResponse response = (BaseResponse) msg.obj;
					Toast.makeText(fragment.activity,
							response.getMessage(), Toast.LENGTH_SHORT)
							.show();
					// A successful response removes the row recorded in deletePosition. The index is
					// reset in every case afterwards.
					if(response.getSuccess()){
						fragment.shows.remove(fragment.deletePosition);
						fragment.adapter.notifyDataSetChanged();
					}
				}
				fragment.deletePosition = -1;
				break;
		}
	}
}
