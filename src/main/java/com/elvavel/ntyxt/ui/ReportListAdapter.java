/*
 * Binds ReportListActivity.reports to the list, one item_report_template row per report, and
 * reuses rows through a ReportListViewHolder stored in the row's tag. The fid stored in the title
 * view's tag records which report a row shows. ReportListItemClickListener reads that fid back to
 * open the detail screen.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ReportInfoBean;

class ReportListAdapter extends BaseAdapter {
	final ReportListActivity activity;
	
	ReportListAdapter(ReportListActivity activity) {
		this.activity = activity;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return activity.reports.get(position);
	}

	@Override
	public int getCount() {
		return activity.reports.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportListViewHolder holder = null;
		if (convertView == null) {
			holder = new ReportListViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_report_template, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.textView_title);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.companyText = (TextView) convertView.findViewById(R.id.textView_company);
			holder.dateText  = (TextView) convertView.findViewById(R.id.textView_date);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.imageView_status);
			convertView.setTag(holder);
			// Every row shows the same icon, so it is set once at inflation and never bound again.
			holder.iconImage.setImageResource(R.drawable.img_report_info_icon);
		}
		else {
			holder = (ReportListViewHolder) convertView.getTag();
		}
		// A row already showing this fid skips rebinding, while a new row, whose tag is null, or a
		// recycled one gets every field set; getFid must not return null.
		if (!((ReportInfoBean) activity.reports.get(position)).getFid().equals(holder.titleText.getTag())) {   //优化
			holder.titleText.setText(((ReportInfoBean) activity.reports.get(position)).getSbbt());
			holder.titleText.setTag(((ReportInfoBean) activity.reports.get(position)).getFid());
			holder.dateText.setText(((ReportInfoBean) activity.reports.get(position)).getSbsjstr());
			holder.companyText.setText(((ReportInfoBean) activity.reports.get(position)).getZzmc());
			// A status of 1 shows the status icon and any other value hides it, so a recycled row
			// never keeps a stale icon.
			if(((ReportInfoBean) activity.reports.get(position)).getClzt() == 1) {
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			else {
				holder.statusIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
