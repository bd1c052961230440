/*
 * Binds ManagerActivity.members to list rows, showing getXm in memberName and getLmzw in position.
 * A ManagerViewHolder stored in each row's tag lets recycled views be reused. The name view's own
 * tag holds the member's fid, which ManagerSelectConfirm later returns as the chosen user id.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class ManagerMemberAdapter extends BaseAdapter {

    final ManagerActivity activity;

    ManagerMemberAdapter(ManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's list on every call, so after ManagerMemberHandler replaces
        // activity.members a notifyDataSetChanged is enough and the adapter is not rebuilt.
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

        ManagerViewHolder holder = null;
        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ManagerViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_manager, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.memberName);
            holder.positionView = (TextView) convertView.findViewById(R.id.position);
            convertView.setTag(holder);
        } else {
            holder = (ManagerViewHolder) convertView.getTag();
        }

        // Rewrites the texts only when the name view's fid tag differs from this member's fid, so
        // a recycled row that already shows the same member is left untouched.
        if (!activity.members.get(position).getFid().equals(holder.nameView.getTag())) {
            holder.nameView.setText(activity.members.get(position).getXm());
            holder.nameView.setTag(activity.members.get(position).getFid());
            holder.positionView.setText(activity.members.get(position).getLmzw());
        }
        return convertView;
    }

}
