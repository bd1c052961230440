package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.FileBean;
import com.elvavel.ntyxt.util.TimeFormat;
import com.elvavel.ntyxt.view.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows are read straight from fragment.shows by position, so any change to that list must be
 * followed by notifyDataSetChanged.
 */
class ShowPageAdapter extends BaseAdapter{
	final ShowPageFragment fragment;
	ShowPageAdapter(ShowPageFragment showPageFragment) {
		this.fragment = showPageFragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate once and keep their child views in a ViewHolder stored as the tag, and
		// recycled rows reuse it.
		if (convertView == null) {
			holder = new ViewHolder(fragment);
			convertView = LayoutInflater.from(fragment.activity).inflate(
					R.layout.page_show_item, null);
			holder.avatar = (XCRoundRectImageView) convertView.findViewById(R.id.avatar_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nickname_text);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_text);
			holder.attachmentLayout = convertView.findViewById(R.id.attachment_layout);
			holder.attachmentGrid = (GridView) convertView.findViewById(R.id.attachment_gridView);
			holder.deleteButton = convertView.findViewById(R.id.delete_button);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// nameView's tag holds the fid this row was last bound to. A matching fid skips rebinding its
		// content, and a new row has no tag, so it always binds. getFid() must not be null here.
		if(!fragment.shows.get(position).getFid().equals(holder.nameView.getTag())){
			//附件展示
			List<FileBean> fileBeans = fragment.shows.get(position).getAttachmentBean();
			if(fileBeans != null && fileBeans.size() > 0){
				holder.attachmentGrid.setVisibility(View.VISIBLE);
				AttachmentGridAdapter adapter = new AttachmentGridAdapter(fragment,fileBeans);
				holder.attachmentGrid.setAdapter(adapter);
				
			}else{
				holder.attachmentGrid.setVisibility(View.GONE);
			}
			// DeleteConfirmListener reads the fid from this tag to build the delete request.
			holder.deleteButton.setTag(fragment.shows.get(position).getFid());
			ImageLoader.getInstance().displayImage(fragment.shows.get(position).getTx(), holder.avatar,fragment.thumbOptions);
			holder.nameView.setText(fragment.shows.get(position).getXm());
			// This is set last, marking the row as fully bound to this fid.
			holder.nameView.setTag(fragment.shows.get(position).getFid());
			holder.timeView.setText(TimeFormat.formatRelativeTime(fragment.shows.get(position).getFbsj()));
			holder.contentView.setText(fragment.shows.get(position).getNr());
		}
		// Each listener captures position and acts on whatever entry sits at that index when it is
		// clicked, so they are set on every bind: the same fid may now sit at another index.
		holder.attachmentGrid.setOnItemClickListener(new ShowPageAttachmentClickListener(this,position));
		holder.deleteButton.setOnClickListener(new ShowPageDeleteClickListener(this,position));
		holder.avatar.setOnClickListener(new AvatarClickListener(this,position));
		holder.nameView.setOnClickListener(new AuthorNameClickListener(this,position));
		// Only posts created by the logged-in user show a delete button, decided on every bind as
		// the user may have logged in or out since.
		if (fragment.shows.get(position).getCreatebyuser().equals(MyApplication.getInstance().getUserNo())) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Callers read fragment.shows directly, so ids and items are not provided.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return fragment.shows.size();
	}
}
