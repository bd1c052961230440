/*
 * Groups the avatar, rank, name, party-organisation and score views of one volunteer ranking row.
 * The row keeps it as its tag, and its name view's tag carries the user id that is read on click.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 志愿者排行榜列表项控件Holder
 */
class MemberViewHolder {
    
    final StarVolunteerActivity activity;
    ImageView avatarView;   // 头像
    TextView rankView;      // 名次
    TextView nameView;      // 姓名
    TextView deptView;      // 党组织
    TextView scoreView;     // 积分

    MemberViewHolder(StarVolunteerActivity activity) {
        this.activity = activity;
    }

}
