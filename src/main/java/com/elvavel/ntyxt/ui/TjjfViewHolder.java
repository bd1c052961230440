/*
 * Holds one mediation row's state icon, title and time views, found once and stored as the row's
 * tag by TjjfListAdapter.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 调解列表项控件Holder
 */
class TjjfViewHolder {
	
	final TjjfActivity activity;
	ImageView iconView; // 状态图标
	TextView titleView; // 标题
	TextView timeView;  // 时间

	TjjfViewHolder(TjjfActivity activity) {
		this.activity = activity;
	}
}
