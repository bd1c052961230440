/*
 * Handles taps on a row of tabs for DealListActivity. The tapped tab gets the selected background
 * and red label, the other tabs get the default look, and the tapped tab's index becomes the list
 * state.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class DealListTabClickListener implements android.view.View.OnClickListener {
	final DealListActivity activity;
	
	DealListTabClickListener(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every sibling in the row must be a ViewGroup whose first child is a TextView. A tab's
		// index, from 0 to 2, sets state and the list to load; a tab at index 3 or later would be
		// highlighted with no load.
		ViewGroup rowView = (ViewGroup) v.getParent();
		for(int i = 0; i < rowView.getChildCount(); i++) {
			ViewGroup tabView = (ViewGroup) rowView.getChildAt(i);
			if(v == tabView) {
				tabView.setBackgroundResource(R.color.right_radio_btn_bg_selected);
				TextView label = (TextView) tabView.getChildAt(0);
				label.setTextColor(0xffea3143);
				switch(i) {
				case 0:
					activity.state = 0;
					activity.loadReportList(0);
					activity.adapter.notifyDataSetChanged();
					break;
				case 1:
					activity.state = 1;
					activity.loadReportList(1);
					activity.adapter.notifyDataSetChanged();
					break;
				case 2:
					activity.state = 2;
					activity.loadReportList(2);
					activity.adapter.notifyDataSetChanged();
					break;
				}
			} else {
				tabView.setBackgroundResource(R.drawable.right_radio_btn_bg);
				TextView label = (TextView) tabView.getChildAt(0);
				label.setTextColor(0xff343434);
			}
		}
		
	}

}
