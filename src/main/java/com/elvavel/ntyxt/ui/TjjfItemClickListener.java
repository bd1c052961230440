/*
 * Opens TjxqActivity for any tapped row. Position and id are not passed on, so the detail page
 * gets no row-specific extras from here.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 调解列表项单击监听器
 */
class TjjfItemClickListener implements AdapterView.OnItemClickListener {

	final TjjfActivity activity;

	TjjfItemClickListener(TjjfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.startActivity(new Intent(activity,TjxqActivity.class));
	}
}
