/*
 * Shows the views already built in the static AddShowActivity.selectedViews as grid cells, capped
 * at nine.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class PhotoGridAdapter extends BaseAdapter {
    
    final AddShowActivity activity;
    
    PhotoGridAdapter (AddShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and the stored View for the position is returned as is, so each
        // position always shows the same object.
        return AddShowActivity.selectedViews.get(position);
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
        // at most nine photos are shown
        int count = AddShowActivity.selectedViews==null?0:AddShowActivity.selectedViews.size();
        // For example, 12 stored views give 9 cells, and positions 9 to 11 are never requested. A
        // null list gives 0.
        return count<=9?count:9;
    }
}
