/*
 * Adapts the activity's items list to the mediation list, reading it directly so count and rows
 * follow its current contents. Each row shows a title, a time and a state icon. Rows are recycled
 * through a TjjfViewHolder stored as the view's tag.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

/**
 * 调解备案列表Adapter
 */
class TjjfListAdapter extends BaseAdapter {

	

	final TjjfActivity activity;

	TjjfListAdapter(TjjfActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The items list belongs to the activity, so after changing it the adapter must be
		// notified before the list shows the change.
		return activity.items.size();
	}

	@Override
	public Object getItem(int i) {
		return activity.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are just positions, so they are stable only while the list order stays the same.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		TjjfViewHolder holder;
		// A fresh row is inflated and its three views are looked up once. A recycled row reuses
		// the holder from its tag.
		if (view == null) {
			holder = new TjjfViewHolder(activity);
			view = LayoutInflater.from(activity).inflate(
					R.layout.activity_tjjf_list_item, null);	
			holder.iconView = (ImageView) view.findViewById(R.id.jftj_iv);
			holder.titleView = (TextView) view.findViewById(R.id.jftj_tv);
			holder.timeView = (TextView) view.findViewById(R.id.jftj_tv2);
			view.setTag(holder);
		} else {
			holder = (TjjfViewHolder) view.getTag();
		}
		holder.titleView.setText(activity.items.get(i).getTitleName());
		holder.timeView.setText(activity.items.get(i).getTime());		
		// State 0 picks the pending icon. Every other value, not just one done code, picks the
		// completed icon.
		if(activity.items.get(i).getState()==0){//待调解状态
			holder.iconView.setBackgroundResource(R.drawable.ptzxh);
		}else{//已调解状态
			holder.iconView.setBackgroundResource(R.drawable.zxhcg);
		}
		
		
		
		return view;
	}



}
