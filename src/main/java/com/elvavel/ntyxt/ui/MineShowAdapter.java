/*
 * Binds the activity's listItems to show rows, each with an avatar, a name, a relative time, text
 * and an attachment grid. A ShowViewHolder kept in the row's tag avoids repeated view lookups.
 * Taps on attachments and on delete go through listeners that carry the row position back into
 * listItems.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.FileBean;
import com.elvavel.ntyxt.bean.ShowBean;
import com.elvavel.ntyxt.util.TimeFormat;
import com.elvavel.ntyxt.view.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MineShowAdapter extends BaseAdapter {

	final MineShowActivity activity;

	MineShowAdapter(MineShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read from the activity on every call because MineShowHandler assigns a new
		// list object when a page loads.
		return activity.listItems.size();
	}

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
		ShowViewHolder holder = null;
		// A new row inflates item_list_show and finds its views once; reused rows get them back
		// from the tag.
		if (convertView == null) {
			holder = new ShowViewHolder(activity);
			convertView = LayoutInflater.from(activity.context).inflate(
					R.layout.item_list_show, null);
			holder.avatar = (XCRoundRectImageView) convertView
					.findViewById(R.id.iv_avatar_show);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content_show);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_time_show);
			holder.header = convertView
					.findViewById(R.id.rl_header_show);
			holder.attachmentGrid = (GridView) convertView
					.findViewById(R.id.gv_show);
			holder.deleteButton = convertView
					.findViewById(R.id.layout_delete_show);
			// Set only when the row is created and never hidden here, so every row in this list
			// shows the delete control.
			holder.deleteButton.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ShowViewHolder) convertView.getTag();
		}
		// The row's content is rebound only when the row last showed a different fid; a matching
		// fid leaves it unchanged.
		ShowBean item = activity.listItems.get(position);
		// 根据数据拥有者的ID和ViewHolder中的相关ID是否一致来判断该ViewHolder是否为可复用
		if (!item.getFid().equals(holder.name.getTag())) {
			// 获得附件
			List<FileBean> attachmentBean = item.getAttachmentBean();
			// A null or empty attachment list sets the grid to GONE, so it takes no space in the
			// row.
			if (attachmentBean != null && attachmentBean.size() > 0) {
				holder.attachmentGrid.setVisibility(View.VISIBLE);
				// Each rebind creates a new grid adapter.
				AttachmentImageAdapter imageAdapter = new AttachmentImageAdapter(
						activity, attachmentBean);
				holder.attachmentGrid.setAdapter(imageAdapter);
			} else {
				holder.attachmentGrid.setVisibility(View.GONE);
			}
			// The delete view's tag carries the fid that ShowDeleteCallback later sends to the
			// server.
			holder.deleteButton.setTag(activity.listItems.get(position).getFid());
			ImageLoader.getInstance().displayImage(
					activity.listItems.get(position).getTx(), holder.avatar,
					activity.defaultImageOptions);
			holder.name.setText(activity.listItems.get(position).getXm());
			// 将数据拥有者的ID保存到ViewHolder中
			holder.name.setTag(item.getFid());
			// The relative time is computed only on a rebind, so a reused row showing the same fid
			// keeps the text from its last rebind.
			holder.time.setText(TimeFormat
					.formatRelativeTime(activity.listItems.get(position)
							.getFbsj()));
			holder.content.setText(activity.listItems.get(position).getNr());
		}
		// The click listeners capture this position, so they are set on every bind: the same fid
		// may now sit at another position.
		holder.attachmentGrid
				.setOnItemClickListener(new AttachmentItemClickListener(
						this, position));
		// Reads position back into listItems through ShowDeleteCallback and MineShowHandler.
		holder.deleteButton.setOnClickListener(new ShowDeleteClickListener(
				this, position));
		return convertView;
	}

}
