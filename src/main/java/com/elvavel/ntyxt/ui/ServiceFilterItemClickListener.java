/*
 * Applies a choice made in a filter popup of the service-project screen and then reloads the list.
 * setAnchorView must already have been called with the filter button that opened the popup. The
 * listener walks that button's siblings: on the sibling that is the anchor it updates the label,
 * colour and arrow icon, and that sibling's index picks the filter field to set (0 district, 1
 * projectType, 2 projectState). It then calls loadProjects and closes the popup.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class ServiceFilterItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceProjectActivity activity;
	public View anchorView;

	ServiceFilterItemClickListener(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each sibling must be a ViewGroup whose first child is a ViewGroup holding a TextView
		// followed by an ImageView, or the casts below fail.
		ViewGroup layout = (ViewGroup) anchorView.getParent();
		for (int i = 0; i < layout.getChildCount(); i++) {
			ViewGroup item = (ViewGroup) layout.getChildAt(i);
			ViewGroup item2 = (ViewGroup) item.getChildAt(0);
			TextView titleView = (TextView) item2.getChildAt(0);
			ImageView imageView = (ImageView) item2.getChildAt(1);
			if (anchorView == item) {
				titleView.setTextColor(0xffea3143);
				// The tapped row's holder comes from ServiceFilterAdapter, whose title text and
				// tag hold the option's name and code.
				ServiceProjectHolder holder = (ServiceProjectHolder) view.getTag();
				titleView.setText(holder.titleView.getText());
				imageView.setImageResource(R.drawable.more_selected_expand_icon);
				// the first entry of each list means "no filter" and restores the default label
				switch (i) {
				case 0:
					if (position == 0) {
						titleView.setText(R.string.project_fliter_all);
						titleView.setTextColor(0xff8d8d8d);
						imageView.setImageResource(R.drawable.more_expand_icon);
					}
					// The chosen code becomes the district filter; a null tag, as on an option
					// with no code, sets it to null.
					if (holder.titleView.getTag() != null) {
						activity.district = holder.titleView.getTag().toString();
					} else {
						activity.district = null;
					}
					break;
				case 1:
					if (position == 0) {
						titleView.setText(R.string.project_filter_type);
						titleView.setTextColor(0xff8d8d8d);
						imageView.setImageResource(R.drawable.more_expand_icon);
					}
					if (holder.titleView.getTag() != null) {
						activity.projectType = holder.titleView.getTag().toString();
					} else {
						activity.projectType = null;
					}
					break;
				case 2:
					if (position == 0) {
						titleView.setText(R.string.project_filter_state);
						titleView.setTextColor(0xff8d8d8d);
						imageView.setImageResource(R.drawable.more_expand_icon);
					}
					if (holder.titleView.getTag() != null) {
						activity.projectState = holder.titleView.getTag().toString();
					} else {
						activity.projectState = null;
					}
					break;
				}
			}
		}
		// By the time loadProjects is called, the filter fields already hold the new choice; the
		// popup is closed only afterwards.
		activity.loadProjects();
		activity.popupWindow.dismiss();
	}

}
