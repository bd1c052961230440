/*
 * Binds the activity's leagues list to rows of the dictionary layout. Each row shows a league
 * image, a name, a status badge, a thumb icon and a flag view, and its views are cached in a
 * DictionaryViewHolder kept as the row tag. Two activity flags decide which status icons show.
 * fromReport hides the badge and the flag, and exitFlag hides the badge and the thumb; otherwise
 * the league's review status picks them. The image and name are reloaded only when the row's
 * cached fid differs from the league's.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.LeagueBean;
import com.nostra13.universalimageloader.core.ImageLoader;

class LeagueAdapter extends BaseAdapter {

	final LeagueActivity activity;

	LeagueAdapter(LeagueActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DictionaryViewHolder holder;
		if (view == null) {
			holder = new DictionaryViewHolder(activity);
			view = LayoutInflater.from(activity).inflate(
					R.layout.list_item_dictionary, null);
			holder.iconView = (ImageView) view
					.findViewById(R.id.dictionary_icon);
			holder.titleView = (TextView) view
					.findViewById(R.id.dictionary_title);
			holder.thumbView = (ImageView) view
					.findViewById(R.id.league_thumb);
			holder.badgeView = (ImageView) view.findViewById(R.id.league_badge);
			holder.flagView = (ImageView) view.findViewById(R.id.dealing_container);
			view.setTag(holder);
		} else {
			holder = (DictionaryViewHolder) view.getTag();
		}

        // Visibility is set on every call, before the fid check, because a recycled row may still
        // carry another league's status icons.
        if (activity.fromReport) {
            holder.flagView.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
        } else {
            if (activity.exitFlag) {
                holder.badgeView.setVisibility(View.INVISIBLE);
                holder.thumbView.setVisibility(View.GONE);
            } else {
                // Status -1 shows neither icon, while 0 and 2 show the badge with two different
                // drawables and 1 shows only the thumb. Any other value leaves the row as its
                // previous bind set it.
                switch (activity.leagues.get(position).getShStatus()) {
                case -1:
                    holder.badgeView.setVisibility(View.INVISIBLE);
                    holder.thumbView.setVisibility(View.GONE);
                    break;
                case 0:
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setImageResource(R.drawable.ic_leage_channel);
                    holder.thumbView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.badgeView.setVisibility(View.INVISIBLE);
                    holder.thumbView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setImageResource(R.drawable.ic_league_refuse);
                    holder.thumbView.setVisibility(View.GONE);
                    break;
                }
            }
        }
		// The title tag holds the fid of the league last bound to this row, so a recycled row
		// reused for the same league skips the image load and the text set. A fresh row has no
		// tag, so its first bind always runs.
		if (!activity.leagues.get(position).getFid().equals(holder.titleView.getTag())) {
			String url = activity.leagues.get(position).getLmtp();
			ImageLoader.getInstance().displayImage(url, holder.iconView, activity.imageOptions);
			holder.titleView.setText(activity.leagues.get(position).getLmmc());
			holder.titleView.setTag(activity.leagues.get(position).getFid());
		}
		return view;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int i) {
		return activity.leagues.get(i);
	}

	@Override
	public int getCount() {
		return activity.leagues.size();
	}
}
