/*
 * Supplies one dropdown row per entry of the activity's areas list, reusing recycled row views
 * through a holder stored as each view's tag.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class AreaListAdapter extends BaseAdapter {

	final AreaListActivity activity;

	AreaListAdapter(final AreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		AreaListViewHolder holder;

		// A row is inflated and given a holder only when no recycled view is offered; otherwise
		// the holder set as tag below is read back, so setTag must stay in this branch.
		if (view == null) {
			holder = new AreaListViewHolder(activity);
			view = LayoutInflater.from(activity).inflate(R.layout.list_item_dropdown, null);
			holder.nameView = (TextView) view.findViewById(R.id.name);

			view.setTag(holder);
		} else {
			holder = (AreaListViewHolder) view.getTag();
		}

		holder.nameView.setText(activity.areas.get(position).getName());
		// The area code rides on the name view's tag, because getItem returns null and getItemId
		// 0, so neither identifies the row.
		holder.nameView.setTag(activity.areas.get(position).getCode());
		return view;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public int getCount() {
		return activity.areas.size();
	}
}
