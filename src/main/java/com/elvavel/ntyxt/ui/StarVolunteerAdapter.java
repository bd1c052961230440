/*
 * Feeds the volunteer ranking list from StarVolunteerActivity.members, read live on every call,
 * with rows cached in MemberViewHolder. Each row shows a one-based rank on a badge chosen by
 * position, the member's name with the user id as its tag, getLmmc in the dept view, getZsj as the
 * score, and an avatar loaded through Universal Image Loader. As in the league list, the rank
 * view's tag holds the entry last shown and decides whether the row is rebound.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.MemberBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 志愿者排行榜列表Adapter
 */
class StarVolunteerAdapter extends BaseAdapter{
    
    final StarVolunteerActivity activity;

    StarVolunteerAdapter(StarVolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // members must already exist when the list first asks for a count.
        return activity.members.size();
    }

    @Override
    public Object getItem(int i) {
        // getView casts every entry to MemberBean, so the list must hold only those.
        return activity.members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the order, not the member.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        MemberViewHolder holder;
        if (view == null) {
            // A new row inflates the layout once and caches its child views in a holder kept as
            // the view tag. Recycled rows reuse that holder.
            holder = new MemberViewHolder(activity);
            // With a null parent, the root's XML layout parameters are dropped and the row takes
            // the list's defaults.
            view = LayoutInflater.from(activity).inflate(R.layout.activity_member_list_item, null);
            holder.rankView = (TextView) view.findViewById(R.id.rank_view);
            holder.avatarView = (ImageView) view.findViewById(R.id.user_icon);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.deptView = (TextView) view.findViewById(R.id.dept_view);
            holder.scoreView = (TextView) view.findViewById(R.id.service_time);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }
        // Rebinding is skipped only when the row already shows this list entry (the rank view's
        // tag); a reload brings new entries, so rank and score are bound again. A null user id
        // stores null as the name tag, so a click on that row sends no userid.
        if (activity.members.get(i) != holder.rankView.getTag()) {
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
            // Both branches set the width, so a recycled row that moves from position 120 to 5
            // loses the wide badge.
            ViewGroup.LayoutParams layoutParams = holder.rankView.getLayoutParams();
            // Three-digit ranks, from position 99 (rank 100) on, use the wider badge width.
            if (i >= 99) {
                layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.rank_text_width03);
            } else {
                layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.rank_text_width);
            }
            
            // The rank shown is one-based: position 0 shows "1".
            holder.rankView.setText(String.valueOf(i + 1));
            // Compared by identity, not equals, so a reloaded list of equal members still rebinds.
            holder.rankView.setTag(activity.members.get(i));
            holder.nameView.setText(((MemberBean) activity.members.get(i)).getXm());
            holder.nameView.setTag(((MemberBean) activity.members.get(i)).getUserid());
            holder.deptView.setText(((MemberBean) activity.members.get(i)).getLmmc());
            // Unlike the league list, no unit text is appended to the score.
            holder.scoreView.setText(((MemberBean) activity.members.get(i)).getZsj());
            String filepath = ((MemberBean) activity.members.get(i)).getFilepath();
            // A null path becomes empty so the URL is just the server path and does not end in
            // "null".
            if(filepath == null) filepath = "";
            // The URL is the server path joined directly to the file path. The image loader
            // replaces any load still pending on a recycled avatar view.
            ImageLoader.getInstance().displayImage(((MemberBean) activity.members.get(i)).getFileserverpath()+filepath, holder.avatarView, activity.imageOptions);
            
        }
        return view;
    }
    
}
