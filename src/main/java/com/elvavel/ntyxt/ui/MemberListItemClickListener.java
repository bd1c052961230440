/*
 * Opens MineCardActivity for the tapped member, passing the row's userid and userType 2.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MemberListItemClickListener implements AdapterView.OnItemClickListener {

    final MemberListActivity activity;

    MemberListItemClickListener(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MineCardActivity.class);
        MemberListViewHolder holder = (MemberListViewHolder) view.getTag();
        // The tag is the userid that MemberListAdapter bound and may be null. In that case the
        // "userid" extra is omitted, but MineCardActivity still starts.
        if (holder.nameView.getTag() != null) {
            intent.putExtra("userid", holder.nameView.getTag().toString());
        }
        intent.putExtra("userType", 2);
        activity.startActivity(intent);
    }
}
