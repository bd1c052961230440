/*
 * Binds the deal-list activity's reports to rows showing title, submitter and time, and caches
 * each row's holder as its tag. Count, item and id index the same list, so an item id is its
 * position.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ReportInfoBean;

class ReportInfoAdapter extends BaseAdapter {

	final DealListActivity activity;

	ReportInfoAdapter(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ReportInfoViewHolder holder;
		if (view == null) {
			holder = new ReportInfoViewHolder(activity);
			view = LayoutInflater.from(activity).inflate(
					R.layout.list_item_report, null);
			holder.titleView = (TextView) view.findViewById(R.id.report_title);
			holder.iconView = (ImageView) view.findViewById(R.id.report_icon);
			holder.personView = (TextView) view
					.findViewById(R.id.report_person);
			holder.timeView = (TextView) view.findViewById(R.id.report_time);
			view.setTag(holder);
			// The icon is set once, when the row is inflated, and binding never changes it, so
			// every row shows the same unsigned drawable.
			holder.iconView.setImageResource(R.drawable.report_icon_unsigned);
		} else {
			holder = (ReportInfoViewHolder) view.getTag();
		}

		// Only rebind when the recycled row shows another report
		if (!activity.reports.get(position).getFid()
				.equals(holder.titleView.getTag())) {
			// The title tag set here is also what DealListItemClickListener reads as the report
			// fid when a row is tapped, so it must match the bound report.
			holder.titleView.setText(activity.reports.get(position).getSbbt());
			holder.titleView.setTag(activity.reports.get(position).getFid());
			holder.personView.setText(activity.reports.get(position).getSbr());
			holder.timeView.setText(activity.reports.get(position).getSbsjstr());
		}
		return view;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int i) {
		return activity.reports.get(i);
	}

	@Override
	public int getCount() {
		return activity.reports.size();
	}
}
