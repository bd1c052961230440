/*
 * Opens MineCardActivity for the creator of the post at the captured position, with that post's
 * createbyuser as userid and userType 5. The list is read when tapped, not when the listener was
 * built.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

class AvatarClickListener implements View.OnClickListener{
	final ShowPageAdapter adapter;
	private final int position;

	AvatarClickListener(ShowPageAdapter adapter,int position) {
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
