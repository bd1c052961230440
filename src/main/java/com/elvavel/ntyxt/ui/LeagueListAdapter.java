/*
 * Adapts activity.leagues, which LeagueDetailHandler fills page by page, into rows with an image
 * and a name. Rows are recycled through LeagueViewHolder, and a row is rebound only when the
 * league it shows changes.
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

class LeagueListAdapter extends BaseAdapter {
    final LeagueDetailActivity activity;

    LeagueListAdapter(LeagueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the league, so the same league gets a different id if the
        // list shifts.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return activity.leagues.get(position);
    }

    @Override
    public int getCount() {
        return activity.leagues.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        LeagueViewHolder holder;
        if (convertView == null) {
            holder = new LeagueViewHolder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.league_item_list, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.titleView = (TextView) convertView.findViewById(R.id.league_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (LeagueViewHolder) convertView.getTag();
        }
        // The title's tag remembers which Fid the row last showed, and binding is skipped when a
        // recycled row already shows that Fid. For example, a row tagged 7 reused for Fid 7 is
        // returned as it is, while Fid 8 loads the Lmtp image and the Lmmc name.
        if (!activity.leagues.get(position).getFid().equals(holder.titleView.getTag())) {
            String imageUrl = activity.leagues.get(position).getLmtp();
            ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, activity.imageOptions);
            holder.titleView.setText(activity.leagues.get(position).getLmmc());
            holder.titleView.setTag(activity.leagues.get(position).getFid());
        }
        return convertView;
    }
}
