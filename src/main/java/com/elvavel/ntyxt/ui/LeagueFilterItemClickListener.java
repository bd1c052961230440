/*
 * Handles a pick in the filter popup list. It updates the toolbar tab that opened the popup,
 * stores the picked code in one of the activity's filter fields, then reloads the list and closes
 * the popup. setAnchorView must be called with the tapped toolbar tab before any item is clicked,
 * because onItemClick starts from anchorView's parent.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class LeagueFilterItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The toolbar tab that opened the popup; its index among its siblings decides which filter
     * field is set.
     */
    public View anchorView;

    final LeagueActivity activity;

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	LeagueFilterItemClickListener(LeagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewGroup toolBarList = (ViewGroup) anchorView.getParent();
        for (int i = 0; i < toolBarList.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) toolBarList.getChildAt(i);
            // Each toolbar tab must hold a ViewGroup with a title TextView first and an arrow
            // ImageView second.
            ViewGroup txt = (ViewGroup) tab.getChildAt(0);
            TextView title = (TextView) txt.getChildAt(0);
            ImageView icon = (ImageView) txt.getChildAt(1);
            if (anchorView == tab) {
                title.setTextColor(0xffea3143);
                // The tapped row's holder gives both the label to show and, through its tag, the
                // code to filter by.
                DictionaryViewHolder holder = (DictionaryViewHolder) view.getTag();
                title.setText(holder.titleView.getText());
                icon.setImageResource(R.drawable.arrow_down_1);
                switch (i) {
                case 0:
                    // Position 0 resets the tab to its grey placeholder text and up arrow. The
                    // field is still set from the row's tag, and it becomes null only if that tag
                    // is null.
                    if (position == 0) {
                        title.setText(R.string.placeholder_area);
                        title.setTextColor(0xff8d8d8d);
                        icon.setImageResource(R.drawable.arrow_up_2);
                    }
                    if (holder.titleView.getTag() != null) {
                        activity.categoryCode = holder.titleView.getTag().toString();
                    } else {
                        activity.categoryCode = null;
                    }
                    break;
                case 1:
                    if (position == 0) {
                        title.setText(R.string.placeholder_category);
                        title.setTextColor(0xff8d8d8d);
                        icon.setImageResource(R.drawable.arrow_up_2);
                    }
                    if (holder.titleView.getTag() != null) {
                        activity.cultureCode = holder.titleView.getTag().toString();
                    } else {
                        activity.cultureCode = null;
                    }
                    break;
                case 2:
                    if (position == 0) {
                        title.setText(R.string.placeholder_type);
                        title.setTextColor(0xff8d8d8d);
                        icon.setImageResource(R.drawable.arrow_up_2);
                    }
                    if (holder.titleView.getTag() != null) {
                        activity.typeCode = holder.titleView.getTag().toString();
                    } else {
                        activity.typeCode = null;
                    }
                    break;
                }
            }
        }
        activity.reloadList();
        activity.popupWindow.dismiss();
    }
}
