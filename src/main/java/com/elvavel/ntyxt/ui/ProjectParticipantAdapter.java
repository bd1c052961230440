/*
 * Adapter for the participant grid on the project detail screen. It shows at most five participant
 * cells and, when more exist, a sixth "more" cell at position 5 that ProjectItemClickListener
 * reacts to. It reads the activity's participators list, item width and image options on every
 * call. It skips data binding while the MyGridView parent is measuring.
 */
package com.elvavel.ntyxt.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ParticipatorBean;
import com.elvavel.ntyxt.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

class ProjectParticipantAdapter extends BaseAdapter {
    final ServiceProjectDetailActivity activity;

    ProjectParticipantAdapter(ServiceProjectDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, 3 participants give a count of 3, while 8 give 6: five avatars plus the more
     * cell.
     */
    @Override
    public int getCount() {
        // At most five participants plus one "more" cell
        return activity.participators.size() > 5 ? 6 : activity.participators.size();
    }

    /**
     * No item object or id is exposed; clicks are resolved from the position alone.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectParticipantHolder holder;
        // A new cell inflates the layout, caches its views in a holder and stores the holder as
        // the view's tag. Recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ProjectParticipantHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.join_user_image_layout, null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.project_participator_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.date = (TextView) convertView.findViewById(R.id.time);
            holder.info = (TextView) convertView
                    .findViewById(R.id.project_participator_info);
            holder.moreText = (TextView) convertView
                    .findViewById(R.id.partners_more);
            holder.container = convertView
                    .findViewById(R.id.container_participator);
            // Every cell gets the width the activity computed, with its height wrapping the
            // content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    activity.itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            convertView.setTag(holder);
        } else {
            holder = (ProjectParticipantHolder) convertView.getTag();
        }
        // Skip binding data while the grid is only measuring
        if (!((MyGridView) parent).isMeasuring()) {
            // Position 5 only exists when there are more than five participants, and it never
            // binds participant data.
            if (position != 5) {
                holder.name.setText(activity.participators.get(position).getXm());
                holder.date.setText(activity.participators.get(position).getYxsj());
                if (!TextUtils.isEmpty(activity.participators.get(position)
                        .getRytx())) {
                    // The avatar URL is the participant's file server path joined directly with
                    // its rytx value.
                    ImageLoader.getInstance().displayImage(
                            activity.participators.get(position).getFileserverpath()
                                    + activity.participators.get(position)
                                    .getRytx(), holder.avatar,
                            activity.imageOptions);
                } else { // an empty uri clears a recycled cell's avatar
                    ImageLoader.getInstance().displayImage("", holder.avatar, activity.imageOptions);
                }
            }
        }

        // Visibility is set outside the measuring check, so a recycled cell is switched correctly
        // between participant and more cell even during a measure pass.
        if (position == 5) {
            holder.moreText.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.moreText.setVisibility(View.INVISIBLE);
            holder.container.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

}
