/*
 * Fills one of six text fields on AddMediateActivity from the tapped entry of its shared
 * optionsList, then hides the list. The type fixed at construction picks the field, so a single
 * options list can serve name, phone, address, time, status and type.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MediateItemClickListener implements OnItemClickListener {
	
	private final int type;
	final AddMediateActivity activity;

	MediateItemClickListener(AddMediateActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Types 1 to 6 map in order to nameText, phoneText, addressText, timeText, statusText and
		// typeText. Any other value sets nothing, but the list is still hidden.
		switch (type) {
		case 1:
			// getItemAtPosition reads from the list's adapter, and toString gives the text written
			// into the field.
			String name=activity.optionsList.getItemAtPosition(position).toString();
			activity.nameText.setText(name);
			break;
		case 2:
			String phone=activity.optionsList.getItemAtPosition(position).toString();
			activity.phoneText.setText(phone);
			break;
		case 3:
			String address=activity.optionsList.getItemAtPosition(position).toString();
			activity.addressText.setText(address);
			break;
		case 4:
			String time=activity.optionsList.getItemAtPosition(position).toString();
			activity.timeText.setText(time);
			break;
		case 5:
			String status=activity.optionsList.getItemAtPosition(position).toString();
			activity.statusText.setText(status);
			break;
		case 6:
			// This local variable shadows the type field only inside this case, after the switch
			// has already read the field.
			String type=activity.optionsList.getItemAtPosition(position).toString();
			activity.typeText.setText(type);
			break;
		}
		// Runs for every tap, whatever the type.
		activity.hideOptions();
	}
}
