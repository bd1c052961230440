/*
 * Bound to one ListView inside SelectPopupWindow, which it closes with RESULT_OK after a tap.
 */
package com.elvavel.ntyxt.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Returns the chosen entry of SelectPopupWindow's list to the caller (extra "type") and closes it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final SelectPopupWindow window;
	final ListView listView;

	ItemClickListener(SelectPopupWindow window, ListView listView) {
		this.window = window;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The item is read through the list, so the adapter's items must be Strings or the cast
		// fails.
		data.putExtra("type", (String) listView.getItemAtPosition(position));
		window.setResult(Activity.RESULT_OK, data);
		window.finish();
	}
}
