/*
 * Feeds one of three dictionary lists held by LeagueActivity into a list of text rows. dictType
 * picks the list in both getCount and getView: 0 is area, 1 is category and 2 is type. Each row
 * shows the entry's name and carries its code as the title view's tag, and the filter click
 * listener later reads that code back through the row's DictionaryViewHolder.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class DictionaryAdapter extends BaseAdapter {
    /**
     * Any value other than 0, 1 or 2 makes getCount return 0, so the list shows no rows.
     */
    private int dictType = -1;

    final LeagueActivity activity;

	public DictionaryAdapter(
			LeagueActivity activity,
			int dictType) {
		this.activity = activity;
        this.dictType = dictType;
	}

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
        // Counts are read live from the activity's lists, so the adapter reflects whatever they
        // hold when the list view asks.
        int length = 0;
        switch (dictType) {
        case 0:
            length = activity.areaItems.size();
            break;
        case 1:
            length = activity.categoryItems.size();
            break;
        case 2:
            length = activity.typeItems.size();
            break;
        }
        return length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        DictionaryViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder stored as
        // the view's tag is reused.
        if (convertView == null) {
            holder = new DictionaryViewHolder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.dict_item_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (DictionaryViewHolder) convertView.getTag();
        }
        switch (dictType) {
        case 0:
            holder.titleView.setText((activity.areaItems.get(position)).getName());
            // This tag is the code a tap hands to the filter listener, so an entry with a null
            // code leaves the tag null.
            holder.titleView.setTag((activity.areaItems.get(position)).getCode());
            break;
        case 1:
            holder.titleView.setText((activity.categoryItems.get(position)).getName());
            holder.titleView.setTag((activity.categoryItems.get(position)).getCode());
            break;
        case 2:
            holder.titleView.setText((activity.typeItems.get(position)).getName());
            holder.titleView.setTag((activity.typeItems.get(position)).getCode());
            break;
        }
        return convertView;
    }
}
