/*
 * Opens MineCardActivity for a tapped volunteer row. It passes a userType of 2 and the user id
 * stored as the tag of the row's name view.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 志愿者排行列表项单击监听器
 */
class VolunteerItemClickListener implements AdapterView.OnItemClickListener {
    
    final StarVolunteerActivity activity;

    VolunteerItemClickListener(StarVolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity,MineCardActivity.class);
        // The row's tag must be a MemberViewHolder, or this cast fails.
        MemberViewHolder viewHolder = (MemberViewHolder) view.getTag();
        // With no tag on the name view, no userid extra is added and the card opens with userType
        // alone.
        if(viewHolder.nameView.getTag() != null){
            intent.putExtra("userid", viewHolder.nameView.getTag().toString());
        }
        intent.putExtra("userType", 2);
        activity.startActivity(intent);
        
    }

}
