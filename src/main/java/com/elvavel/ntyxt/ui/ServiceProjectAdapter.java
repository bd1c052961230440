/*
 * Feeds ServiceProjectActivity.projects into the project list. It reads the activity's list on
 * every call, so it reflects the appends and prepends made there. Row views are inflated once and
 * cached in a ServiceProjectHolder stored as the view's tag. The project's fid is kept as the
 * title view's tag: getView compares it to decide whether a reused row needs filling again, and
 * ServiceProjectItemClickListener reads it back when a row is tapped. Each row shows a cover
 * image, the name, lmmc, region and category text, a flag shown only when zmshzt is 5, and a
 * status icon chosen by xmzt.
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

class ServiceProjectAdapter extends BaseAdapter {
	final ServiceProjectActivity activity;

	ServiceProjectAdapter(ServiceProjectActivity activity) {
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
		// Ids are positions, so they shift whenever projects are prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceProjectHolder holder;
		if (convertView == null) {
			holder = new ServiceProjectHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.layout_service_list_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.layout_service_list_item_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.layout_service_list_item_name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.layout_service_list_item_column);
			holder.regionView = (TextView) convertView
					.findViewById(R.id.layout_service_list_item_region);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.layout_service_list_item_category);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.layout_service_list_item_status);
			holder.flagView = (ImageView) convertView
					.findViewById(R.id.layout_service_list_item_flag);
			convertView.setTag(holder);
		} else {
			holder = (ServiceProjectHolder) convertView.getTag();
		}
		// rebind only when the recycled row shows a different project
		if (!activity.projects.get(position).getFid()
				.equals(holder.titleView.getTag())) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The image URL is the file-server path joined directly to lmtb, so any separator must
			// already be part of one of the two values.
			String imgUri = activity.projects.get(position).getFileserverpath()
					+ activity.projects.get(position).getLmtb();
			imageLoader.displayImage(imgUri, holder.imageView,
					activity.imageOptions);
			holder.titleView.setText(activity.projects.get(position).getXmmc());
			// This fid tag is also the xmid that ServiceProjectItemClickListener passes on to the
			// detail screen.
			holder.titleView.setTag(activity.projects.get(position).getFid());
			holder.subtitleView
					.setText(activity.projects.get(position).getLmmc());
			holder.regionView.setText(activity.projects.get(position).getSzdq());
			holder.categoryView.setText(activity.projects.get(position).getXmfl());
			// Visibility is set in both branches, so a recycled row never keeps the flag of the
			// project it showed before.
			if (activity.projects.get(position).getZmshzt() == 5) {
				holder.flagView.setVisibility(View.VISIBLE);
			} else {
				holder.flagView.setVisibility(View.GONE);
			}
			// Values 3 to 6 each map to one icon; other xmzt values leave the status view
			// unchanged.
			switch (activity.projects.get(position).getXmzt()) {
			case 3:
				holder.statusIcon
						.setImageResource(R.drawable.service_validate_icon);
				break;
			case 4:
				holder.statusIcon
						.setImageResource(R.drawable.service_progress_icon);
				break;
			case 5:
				holder.statusIcon
						.setImageResource(R.drawable.service_normal_icon);
				break;
			case 6:
				holder.statusIcon
						.setImageResource(R.drawable.service_expire_icon);
				break;
			}
		}
		return convertView;
	}

}
