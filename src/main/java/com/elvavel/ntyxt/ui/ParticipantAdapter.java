/*
 * Supplies grid cells for the participant list held by the activity. The count and each cell's
 * data are read from activity.participants on every call, so replacing that list and calling
 * notifyDataSetChanged is how new data appears. Cells are recycled through a view holder kept in
 * each view's tag, so the lookups by id run only when a new cell is inflated.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class ParticipantAdapter extends BaseAdapter {
	
	final AllParticipantActivity activity;

	ParticipantAdapter(AllParticipantActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return activity.participants.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ParticipantViewHolder vh;
		if(convertView==null){
			vh=new ParticipantViewHolder(activity);
			LayoutInflater li=LayoutInflater.from(activity);
			// Inflated with no parent, so the cell has no layout params of its own; the params set
			// below fix its width to activity.itemWidth and let its height wrap the content.
			convertView=li.inflate(R.layout.participant_grid_item, null);
			vh.avatar=(ImageView) convertView.findViewById(R.id.image);
			vh.nameView=(TextView) convertView.findViewById(R.id.name);
			vh.timeView=(TextView) convertView.findViewById(R.id.time);
			vh.extraView=(TextView) convertView.findViewById(R.id.extra);
			
			AbsListView.LayoutParams lp=new AbsListView.LayoutParams(activity.itemWidth,AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			convertView.setTag(vh);
		}else{
			vh=(ParticipantViewHolder) convertView.getTag();
		}
		vh.nameView.setText(activity.participants.get(position).getXm());
		vh.timeView.setText(activity.participants.get(position).getYxsj());
		// The image address is the two strings joined with nothing between them, e.g. "dir/" and
		// "a.png" give "dir/a.png".
		ImageLoader.getInstance().displayImage(activity.participants.get(position).getFileserverpath()+activity.participants.get(position).getRytx(), vh.avatar, activity.displayOptions);
		return convertView;
	}

}
