/*
 * Feeds SearchActivity's leagues list into a list view, reading the list from the activity on each
 * call instead of keeping a copy. getView inflates item_search_league only when no row can be
 * recycled and keeps its subviews in a SearchHolder stored as the row's tag. The title view's tag
 * remembers which fid a row currently shows. The cover comes from the shared ImageLoader, and the
 * flag, badge and star depend on isFromReport and each league's getShStatus.
 */
package com.elvavel.ntyxt.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class LeagueSearchAdapter extends BaseAdapter {

	private final SearchActivity activity;
	
	LeagueSearchAdapter(SearchActivity parent) {
		activity = parent;
	}
	
	@Override
	public int getCount() {
		return activity.leagues.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.leagues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, so it changes whenever the list is refilled or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
        SearchHolder holder;
        // A null convertView means there is no row to recycle; the holder is built once here and
        // fetched back through getTag on later reuse.
        if (convertView == null) {
        	holder = new SearchHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_search_league, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
            holder.flagView = (ImageView) convertView.findViewById(R.id.flag);
            holder.markIcon = (ImageView) convertView.findViewById(R.id.mark_star);
            convertView.setTag(holder);
        } else {
        	holder = (SearchHolder) convertView.getTag();
        }
        // 仅在复用的视图对应其他社团时重新绑定
        if (!activity.leagues.get(position).getFid().equals(holder.nameView.getTag())) {
        	// The cover URI comes from getLmtp and is loaded asynchronously into the recycled
        	// ImageView using the activity's imageOptions.
        	String uri = activity.leagues.get(
					position).getLmtp();
			Log.i("lzx", "uri:" + uri);

			ImageLoader.getInstance().displayImage(uri, holder.coverView,
					activity.imageOptions);
        	// In the report flow the star and the flag are hidden, whatever the league's status.
        	if(activity.isFromReport) {
        		holder.markIcon.setVisibility(View.GONE);
        		holder.flagView.setVisibility(View.GONE);
        	} else {
	        	// getShStatus picks the decoration. For -1 and 1 the flag is INVISIBLE, which
	        	// keeps its space. For 0 and 2 the flag shows pending_approve or not_pass. Only 1
	        	// shows the badge, and any other value changes neither view.
	        	switch(activity.leagues.get(position).getShStatus()) {
				case -1:
					holder.flagView.setVisibility(View.INVISIBLE);
					holder.badgeView.setVisibility(View.GONE);
					break;
				case 0:
					holder.flagView.setVisibility(View.VISIBLE);
					holder.flagView.setImageResource(R.drawable.pending_approve);
					holder.badgeView.setVisibility(View.GONE);
					break;
				case 1:
					holder.flagView.setVisibility(View.INVISIBLE);
					holder.badgeView.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.flagView.setVisibility(View.VISIBLE);
					holder.flagView.setImageResource(R.drawable.not_pass);
					holder.badgeView.setVisibility(View.GONE);
					break;
	        	}
        	}
					// The fid is stored only after binding, so the equality check above skips
					// rebinding the next time this row shows the same league;
					// SearchItemClickListener also reads this tag as the id to open.
					holder.nameView.setText(activity.leagues.get(position)
							.getLmmc());
					holder.nameView.setTag(activity.leagues.get(position)
							.getFid());
        }
		return convertView;
	}
}
