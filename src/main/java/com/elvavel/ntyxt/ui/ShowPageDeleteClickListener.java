/*
 * Asks for confirmation before deleting a post shown by ShowPageAdapter. The deletion itself is
 * left to DeleteConfirmListener, which receives this listener, the row and the clicked view.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class ShowPageDeleteClickListener implements View.OnClickListener{
	final ShowPageAdapter adapter;
	/**
	 * Row position captured when the adapter created this listener.
	 */
	private final int position;

	ShowPageDeleteClickListener(ShowPageAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The deletion waits for confirmation. The clicked view is handed on because its tag holds
		// the fid to delete.
		adapter.fragment.showConfirmDialog(
				adapter.fragment.getActivity(),
				null,
				adapter.fragment.getResources().getString(R.string.show_whether_to_delete_info),
				null,
				null,
				new DeleteConfirmListener(this,position,v));
	}
}
