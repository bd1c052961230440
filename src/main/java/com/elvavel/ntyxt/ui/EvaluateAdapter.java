/*
 * Adapts the activity's evaluates list to a ListView, showing username, content and date in each
 * row. A row is inflated once and its three text views are cached in an EvaluateViewHolder kept as
 * the view tag, so a recycled row skips findViewById. Count, item and id all index the same list,
 * so an item id equals its position.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.Evaluate;

class EvaluateAdapter extends BaseAdapter {

	final EvaluateActivity activity;

	EvaluateAdapter(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EvaluateViewHolder holder;
		if (view == null) {
			holder = new EvaluateViewHolder(activity);
			view = LayoutInflater.from(activity).inflate(
					R.layout.list_item_evaluate, null);
			holder.nameView = (TextView) view.findViewById(R.id.evaluate_name);
			holder.contentView = (TextView) view
					.findViewById(R.id.evaluate_content);
			holder.dateView = (TextView) view.findViewById(R.id.evaluate_date);
			view.setTag(holder);
		} else {
			holder = (EvaluateViewHolder) view.getTag();
		}

		// Text is set on every call, so a recycled row never keeps another entry's values.
		holder.nameView.setText(activity.evaluates.get(position).getUsername());
		holder.contentView.setText(activity.evaluates.get(position).getContent());
		holder.dateView.setText(activity.evaluates.get(position).getDate());
		return view;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int i) {
		return activity.evaluates.get(i);
	}

	@Override
	public int getCount() {
		return activity.evaluates.size();
	}
}
