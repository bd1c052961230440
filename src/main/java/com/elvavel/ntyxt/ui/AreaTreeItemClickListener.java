/*
 * Walks one level down the area tree per tap, either opening a nested tree screen for an area with
 * children or returning the chosen area's accumulated path to the caller.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class AreaTreeItemClickListener implements OnItemClickListener {

	final AreaTreeActivity activity;

	AreaTreeItemClickListener(final AreaTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long l) {

		// When the tapped area has child entries, the next screen opens with level raised by one
		// and the tapped area object passed along.
		if (activity.areas.get(position).getSubtreedictionaryvos().size() > 0) {
			Intent intent = new Intent(activity, AreaTreeActivity.class);
			intent.putExtra("level", activity.level + 1);
			intent.putExtra("areas", (Serializable) activity.areas.get(position));
			// Name and code build up along the path: with areaName "A", areaCode "01" and a tapped
			// "B" with code "02", the extras become "A B" and "01,02"; with no areaName they are
			// just "B" and "02".
			if (TextUtils.isEmpty(activity.areaName)) {
				intent.putExtra("name", activity.areas.get(position).getName());
				intent.putExtra("code", activity.areas.get(position).getCode());
			} else {
				intent.putExtra("name", activity.areaName + " " + activity.areas.get(position).getName());
				intent.putExtra("code", activity.areaCode + "," + activity.areas.get(position).getCode());
			}

			activity.startActivityForResult(intent, 0);
		} else {
			Intent data = new Intent();
			if (TextUtils.isEmpty(activity.areaName)) {
				data.putExtra("name", activity.areas.get(position).getName());
				data.putExtra("code", activity.areas.get(position).getCode());
			} else {
				data.putExtra("name", activity.areaName + " " + activity.areas.get(position).getName());
				data.putExtra("code", activity.areaCode + "," + activity.areas.get(position).getCode());
			}
			// Result code 116 carries the path back to the caller before this level closes.
			activity.setResult(116, data);
			activity.finish();
		}
	}
}
