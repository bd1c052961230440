/*
 * List adapter for the service-time screen that shows one row per project time: name, hours and
 * start time. It reads activity.projectTimes on every call. This matters because
 * ServiceTimeHandler replaces that list object rather than filling it, and the adapter sees the
 * new list only through the activity. Each row's fid is stored as a tag, which avoids rebinding
 * and is what the item click listener reads.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ProjectTimeBean;

class ProjectTimeAdapter extends BaseAdapter {

    final ServiceTimeActivity activity;

    ProjectTimeAdapter(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reading through the activity means the count follows whichever list the handler last
        // assigned.
        return activity.projectTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.projectTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectTimeHolder holder;
        // A fresh row caches its three text views in a holder stored as the row's tag.
        if (convertView == null) {
            holder = new ProjectTimeHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.service_time_list_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.project_name_label);
            holder.hoursView = (TextView) convertView
                    .findViewById(R.id.progress_label);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.handle_status_label);
            convertView.setTag(holder);
        } else {
            holder = (ProjectTimeHolder) convertView.getTag();
        }
        // 获取serve数据
        if (!activity.projectTimes.get(position).getFid()
                .equals(holder.titleView.getTag())) {
            // A row is rebound only when its tagged fid differs from this item's fid. A recycled
            // row already showing the same project is left untouched. The fid tag is also what
            // ServiceTimeItemClickListener uses to open the project.
            holder.titleView.setText(activity.projectTimes.get(position)
                    .getXmmc());
            holder.titleView.setTag(activity.projectTimes.get(position).getFid());
            // Hours are shown with a plus sign, for example a yxsj of "4" appears as "+4".
            holder.hoursView
                    .setText("+" + activity.projectTimes.get(position).getYxsj());
            holder.dateView.setText(activity.projectTimes.get(position)
                    .getHdkssj());
        }
        return convertView;
    }

}
