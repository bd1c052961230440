/*
 * Feeds SearchActivity.projects into a list using the same row layout as the service-project list,
 * and caches the row's views in a SearchHolder kept as the view's tag. The project's fid is stored
 * on the name view's tag and compared on each call, so a reused row is filled again only when it
 * now stands for a different project. Besides the text fields, each row shows a cover image loaded
 * through ImageLoader and a status icon chosen from the project's xmzt value.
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

class SearchProjectAdapter extends BaseAdapter {
	final SearchActivity activity;

	SearchProjectAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.projects.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHolder holder;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// its views are looked up just this once.
		if (convertView == null) {
			holder = new SearchHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_service_list_item, null);
			holder.coverView = (ImageView) convertView.findViewById(R.id.layout_service_list_item_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.layout_service_list_item_name);
			holder.columnView = (TextView) convertView.findViewById(R.id.layout_service_list_item_column);
			holder.regionView = (TextView) convertView.findViewById(R.id.layout_service_list_item_region);
			holder.categoryView = (TextView) convertView.findViewById(R.id.layout_service_list_item_category);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.layout_service_list_item_status);
			convertView.setTag(holder);
		} else {
			holder = (SearchHolder) convertView.getTag();
		}
		// rebind only when the recycled row shows a different project
		if (!activity.projects.get(position).getFid().equals(holder.nameView.getTag())) {
			// The cover URL is a plain concatenation of getFileserverpath() and getLmtb(), so any
			// separator must already be part of one of the two values.
			String imageUri = activity.projects.get(position).getFileserverpath() + activity.projects.get(position).getLmtb();
			ImageLoader.getInstance().displayImage(imageUri, holder.coverView, activity.imageOptions);
			holder.nameView.setText(activity.projects.get(position).getXmmc());
			// The fid set here is the value that the identity check above compares against on
			// later calls.
			holder.nameView.setTag(activity.projects.get(position).getFid());
			holder.columnView.setText(activity.projects.get(position).getLmmc());
			holder.regionView.setText(activity.projects.get(position).getSzdq());
			holder.categoryView.setText(activity.projects.get(position).getXmfl());
			// Only xmzt values 3 to 6 set an icon; any other value leaves the status view as it
			// was.
			switch (activity.projects.get(position).getXmzt()) {
			case 3:
				holder.statusIcon.setImageResource(R.drawable.service_validate_icon);
				break;
			case 4:
				holder.statusIcon.setImageResource(R.drawable.service_progress_icon);
				break;
			case 5:
				holder.statusIcon.setImageResource(R.drawable.service_normal_icon);
				break;
			case 6:
				holder.statusIcon.setImageResource(R.drawable.service_expire_icon);
				break;
			}
		}
		return convertView;
	}

}
