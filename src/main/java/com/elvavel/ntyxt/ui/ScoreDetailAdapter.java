/*
 * Shows ScoreDetailActivity's scoreList as rows of title, points and date, reading the list from
 * the activity on each call. getView recycles item_score rows through a ScoreViewHolder kept as
 * the row tag and rebinds every field on each call. It also tags the title with the data that
 * ScoreItemClickListener splits to open the entry.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class ScoreDetailAdapter extends BaseAdapter{

	ScoreDetailActivity activity;
	ScoreDetailAdapter(ScoreDetailActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public int getCount() {
		return activity.scoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so it stays stable only while scoreList is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreViewHolder holder;
        if (convertView == null) {
        	holder = new ScoreViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_score, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.pointsView = (TextView) convertView.findViewById(R.id.points);
            holder.dateView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
        	holder = (ScoreViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, so a recycled row never keeps a previous entry's
        // text.
        holder.titleView.setText(activity.scoreList.get(position).getTitle());
        // 标签格式为 "type,fid"，供点击时跳转使用
        holder.titleView.setTag(activity.scoreList.get(position).getType() + "," + activity.scoreList.get(position).getFid());
        // getJf is shown after a plus sign, so a value of 5 reads "+5".
        holder.pointsView.setText("+" + activity.scoreList.get(position).getJf());
        holder.dateView.setText(activity.scoreList.get(position).getTjrq());
		return convertView;
	}

}
