/*
 * Item click handler for the service-time list. It opens the project detail screen for the tapped
 * row, using the fid that ProjectTimeAdapter stored as a tag on the row's title view.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceTimeItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceTimeActivity activity;

    ServiceTimeItemClickListener(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ServiceProjectDetailActivity.class);
        ProjectTimeHolder holder = (ProjectTimeHolder) view.getTag();
        // Without a tag, the detail screen still starts but receives no xmid extra.
        if (holder.titleView.getTag() != null)
            intent.putExtra("xmid", holder.titleView.getTag().toString());
        activity.startActivity(intent);
    }

}
