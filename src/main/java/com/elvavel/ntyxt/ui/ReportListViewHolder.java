/*
 * Holds one report row's views, so ReportListAdapter can rebind a recycled row without calling
 * findViewById again; the title's tag carries the row's report fid.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ReportListViewHolder {
	final ReportListActivity activity;
	
	ReportListViewHolder(ReportListActivity activity) {
		this.activity = activity;
	}
	
	ImageView iconImage;			//左侧图标
	TextView titleText;			//标题
	TextView companyText;			//部门名称
	TextView dateText;			//日期
	ImageView statusIcon;			//状态
}
