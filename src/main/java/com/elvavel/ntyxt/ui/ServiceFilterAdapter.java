/*
 * Lists the options of one filter popup on the service-project screen, with type choosing the
 * source list: 0 for the activity's dictionaries, 1 for projectTypes and 2 for projectStates. Each
 * row shows the option's name and carries its code as the title view's tag, which
 * ServiceFilterItemClickListener later reads to set the filter.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class ServiceFilterAdapter extends BaseAdapter {
	final ServiceProjectActivity activity;
	private int type = -1;

	public ServiceFilterAdapter(ServiceProjectActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Any type other than 0, 1 or 2 gives a count of 0, so the list stays empty.
		switch (type) {
		case 0:
			count = activity.dictionaries.size();
			break;
		case 1:
			count = activity.projectTypes.size();
			break;
		case 2:
			count = activity.projectStates.size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceProjectHolder holder;
		if (convertView == null) {
			holder = new ServiceProjectHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_service_filter_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.layout_service_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ServiceProjectHolder) convertView.getTag();
		}
		// Rows are bound again on every call; unlike the project adapters, there is no identity
		// check here.
		switch (type) {
		case 0:
			holder.titleView.setText(activity.dictionaries.get(position).getName());
			// A null code, as on the leading entry that ServiceProjectHandler adds, leaves a null
			// tag, which the click listener turns into a cleared filter.
			holder.titleView.setTag(activity.dictionaries.get(position).getCode());
			break;
		case 1:
			holder.titleView.setText(activity.projectTypes.get(position).getName());
			holder.titleView.setTag(activity.projectTypes.get(position).getCode());
			break;
		case 2:
			holder.titleView.setText(activity.projectStates.get(position).getName());
			holder.titleView.setTag(activity.projectStates.get(position).getCode());
		}
		return convertView;
	}

}
