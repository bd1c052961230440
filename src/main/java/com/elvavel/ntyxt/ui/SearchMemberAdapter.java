/*
 * Feeds SearchActivity.members into a list with one row per member. It reads the activity's list
 * on every call, so the count and the rows follow whatever the activity holds at that moment. Each
 * row is inflated once, and its views are cached in a SearchHolder that is set as the view's tag
 * and reused later. The user id stored as the name view's tag records which member the row last
 * showed.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class SearchMemberAdapter extends BaseAdapter {
	final SearchActivity activity;

	SearchMemberAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.members.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered or made shorter.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHolder holder;
		if (convertView == null) {
			holder = new SearchHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_search_item_member, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.layout_search_item_member_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.layout_service_list_item_name);
			holder.serviceTimeView = (TextView) convertView.findViewById(R.id.layout_search_item_member_sc);
			holder.serviceCountView = (TextView) convertView.findViewById(R.id.layout_search_item_member_fwxms);
			holder.dateView = (TextView) convertView.findViewById(R.id.layout_search_item_member_cjrrq);
			convertView.setTag(holder);
		} else {
			holder = (SearchHolder) convertView.getTag();
		}
		// rebind only when the recycled row shows a different member
		if (!activity.members.get(position).getUserid().equals(holder.nameView.getTag())) {
			holder.nameView.setText(activity.members.get(position).getXm());
			// Stored together with the text so that the next getView for the same member skips
			// rebinding.
			holder.nameView.setTag(activity.members.get(position).getUserid());
			holder.serviceTimeView.setText(activity.members.get(position).getFwsc());
			holder.serviceCountView.setText(activity.members.get(position).getFwxms());
			holder.dateView.setText(activity.members.get(position).getCjrrq());
			// The avatar URL is passed to ImageLoader unchanged, with the display options taken
			// from the activity.
			ImageLoader.getInstance().displayImage(activity.members.get(position).getTx(), holder.avatarView, activity.imageOptions);
		}
		return convertView;
	}

}
