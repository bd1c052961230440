/*
 * Feeds a ranking list of leagues. Each row shows a one-based rank on a badge chosen by position,
 * the league name, its score with a unit string, and an avatar loaded through Universal Image
 * Loader. Data is read live from StarLeagueActivity.leagues and rows are recycled through
 * StarLeagueViewHolder. The league id is stored as the name view's tag, which
 * StarLeagueItemClickListener reads when a row is tapped.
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

/**
 * 积分排行榜列表Adapter
 */
class StarLeagueAdapter extends BaseAdapter{
    
    /**
     * The adapter reads the activity's leagues list on every call, so that list must change only
     * together with a data-set notification.
     */
    final StarLeagueActivity activity;

    StarLeagueAdapter(StarLeagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // leagues must already exist when the list first asks for a count, or this throws.
        return activity.leagues.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw entry. getView casts every entry to LeagueBean, so the list must hold
        // only those.
        return activity.leagues.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so ids are not stable if the order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        StarLeagueViewHolder holder;
        // A new row inflates the layout once and caches its child views in a holder kept as the
        // view tag. Recycled rows reuse that holder.
        if (view == null) {
            holder = new StarLeagueViewHolder(activity);
            // With a null parent, the root's XML layout parameters are dropped and the row takes
            // the list's defaults.
            view = LayoutInflater.from(activity).inflate(R.layout.activity_league_list_item, null);
            holder.rankView = (TextView) view.findViewById(R.id.rank_view);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar_view);
            holder.nameView = (TextView) view.findViewById(R.id.name_view);
            holder.scoreView = (TextView) view.findViewById(R.id.score_view);
            view.setTag(holder);
        } else {
            holder = (StarLeagueViewHolder) view.getTag();
        }
        // The rank view's tag holds the list entry last bound to this row. If a recycled row
        // already shows this entry, all rebinding, including the image request, is skipped. A
        // reload brings new entries, so rank, badge and score are bound again, and a new row has
        // no tag, so it always binds.
        if (activity.leagues.get(i) != holder.rankView.getTag()) {
            // Positions 0 to 3 get their own rank badges; every later position shares the default
            // badge.
            switch (i) {
                case 0:
                    holder.rankView.setBackgroundResource(R.drawable.rank_01);
                    break;
                case 1:
                    holder.rankView.setBackgroundResource(R.drawable.rank_02);
                    break;
                case 2:
                    holder.rankView.setBackgroundResource(R.drawable.rank_03);
                    break;
                case 3:
                    holder.rankView.setBackgroundResource(R.drawable.rank_04);
                    break;
                default:
                    holder.rankView.setBackgroundResource(R.drawable.rank_default);
                    break;
            }
            // The same params object is edited in both branches, so a recycled row that moves from
            // rank 100 back to rank 9 gets the narrow width again.
            ViewGroup.LayoutParams layoutParams = holder.rankView.getLayoutParams();
            // Three-digit ranks, from position 99 (rank 100) on, use the wider badge width.
            if (i >= 99) {
                layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.rank_text_width03);
            } else {
                layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.rank_text_width);
            }
            
            // The rank shown is one-based: position 0 shows "1".
            holder.rankView.setText(String.valueOf(i + 1));
            // Identity, not equals, decides the skip check above, so a reloaded list of equal
            // leagues still rebinds.
            holder.rankView.setTag(activity.leagues.get(i));
            // Every getter re-reads leagues.get(i) and casts it; an entry of another type throws
            // ClassCastException.
            holder.nameView.setText(((LeagueBean) activity.leagues.get(i)).getLmmc());
            // StarLeagueItemClickListener turns this tag into the leagueId extra with toString.
            holder.nameView.setTag(((LeagueBean) activity.leagues.get(i)).getLmid());
            // The score and the jf string are concatenated, so a score of 120 shows as 120
            // followed by that unit text.
            holder.scoreView.setText(((LeagueBean) activity.leagues.get(i)).getXms()+activity.getResources().getString(R.string.jf));
            String filepath = ((LeagueBean) activity.leagues.get(i)).getFilepath();
            // A null path becomes empty so the URL is just the server path and does not end in
            // "null".
            if(filepath == null) filepath = "";
            // The URL is the server path joined directly to the file path, with no separator added
            // here. The image loader replaces any load still pending on a recycled avatar view.
            ImageLoader.getInstance().displayImage(((LeagueBean) activity.leagues.get(i)).getFileserverpath()+filepath, holder.avatarView, activity.imageOptions);
        }
        // The same row view is returned whether it was rebound or not.
        return view;
    }
    
}
