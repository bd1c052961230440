/*
 * Holds the child views of one show row and is stored in the row's tag by MineShowAdapter, so each
 * inflated row looks up its views only once. The tag on name also records the fid the row last
 * showed.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class ShowViewHolder { // 存放控件
	final MineShowActivity activity;
	View header;
	ImageView avatar;
	TextView name;
	TextView time;
	TextView content;
	View deleteButton;
	GridView attachmentGrid;

	ShowViewHolder(MineShowActivity activity) {
		this.activity = activity;
	}

}
