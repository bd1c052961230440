/*
 * Opens MineCardActivity for the author of the post at the captured position, passing that post's
 * createbyuser as userid and userType 5. It reads fragment.shows at click time, so it uses
 * whichever post then sits at that index.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

class AuthorNameClickListener implements View.OnClickListener{
	final ShowPageAdapter adapter;
	private final int position;

	AuthorNameClickListener(ShowPageAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}	

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.activity,MineCardActivity.class);
		intent.putExtra("userid", adapter.fragment.shows.get(position).getCreatebyuser());
		intent.putExtra("userType",5);
		adapter.fragment.startActivity(intent);
	}
}
