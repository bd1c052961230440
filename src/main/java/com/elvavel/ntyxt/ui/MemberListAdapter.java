/*
 * Binds MemberListActivity.members to rows showing getXm, getFwsc, getFwxms and getCjrrq, plus an
 * avatar loaded from getTx through ImageLoader with the activity's displayOptions. A
 * MemberListViewHolder in the row's tag lets recycled rows skip findViewById. The name view's tag
 * holds the member's userid, which both decides whether to rebind and is what
 * MemberListItemClickListener passes on.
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

class MemberListAdapter extends BaseAdapter {

    final MemberListActivity activity;

    MemberListAdapter(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the live activity list every time, so MemberListHandler can replace it and only
        // needs to call notifyDataSetChanged.
        return activity.members.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberListViewHolder holder = null;
        // Inflates a row and looks up all seven views once; a recycled row gets them back from the
        // tag.
        if (convertView == null) {
            holder = new MemberListViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_member_list, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.memberName);
            holder.companyView = (TextView) convertView.findViewById(R.id.shortName);
            holder.serviceTimeView = (TextView) convertView.findViewById(R.id.serviceTime);
            holder.serviceCountView = (TextView) convertView.findViewById(R.id.serviceCount);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_personal_info);
            holder.createDateView = (TextView) convertView.findViewById(R.id.createDate);

            convertView.setTag(holder);
        } else {
            holder = (MemberListViewHolder) convertView.getTag();
        }

        // Rebinds when the userid is null or differs from the tag. A null id can never be matched,
        // so such rows are always rebound. For example, a recycled row tagged "a" that is shown
        // for "b" is rewritten, while one shown again for "a" is kept as is.
        if (activity.members.get(position).getUserid() == null || !activity.members.get(position).getUserid().equals(holder.nameView.getTag())) {
            holder.nameView.setText(activity.members.get(position).getXm());
            holder.nameView.setTag(activity.members.get(position).getUserid());
            holder.serviceTimeView.setText(activity.members.get(position).getFwsc());
            holder.serviceCountView.setText(activity.members.get(position).getFwxms());
            holder.createDateView.setText(activity.members.get(position).getCjrrq());
            // Inside the rebind branch, so a recycled row for the same user does not request its
            // avatar again.
            ImageLoader.getInstance().displayImage(activity.members.get(position).getTx(),
                    holder.avatarView, activity.displayOptions);
        }
        return convertView;
    }
}
