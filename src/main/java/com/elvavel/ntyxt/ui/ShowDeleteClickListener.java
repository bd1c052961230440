/*
 * Asks before deleting. It shows the activity's four-button dialog with confirm_delete_show and a
 * ShowDeleteCallback that holds this row's position and the clicked view, whose tag carries the
 * fid.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvavel.ntyxt.R;

class ShowDeleteClickListener implements OnClickListener {

	private final int position;
	final MineShowAdapter adapter;

	ShowDeleteClickListener(MineShowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showFourButtonDialog(adapter.activity, null,
				adapter.activity.getResources().getString(R.string.confirm_delete_show),
				null, null, new ShowDeleteCallback(this, position, v));
	}
}
