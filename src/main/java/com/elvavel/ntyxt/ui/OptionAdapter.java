/*
 * Supplies dropdown rows from one of three activity lists chosen by type: politicalList for 1,
 * postList for 2 and dictionaryList for 3. Each row is a TextView whose text is the label and
 * whose tag is the code that DropdownItemClickListener copies into the chosen field. getCount
 * reads the list size at call time, so rows the handler appends later show once the list view asks
 * again.
 */
package com.elvavel.ntyxt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.PostBean;

class OptionAdapter extends BaseAdapter {
    
    final AddUserInfoActivity activity;
    /**
     * Any type other than 1, 2 or 3 gives a count of 0, so the popup shows no rows.
     */
    int type = 0;
    
    public OptionAdapter (AddUserInfoActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        // A new row inflates dropdown_popup_item and stores its holder in the view tag. A recycled
        // row takes its holder back from that tag instead of looking the TextView up again.
        if (convertView == null) {
            holder = new OptionViewHolder(activity);
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.dropdown_popup_item, null);
            holder.textView = (TextView)convertView
                    .findViewById(R.id.option_text);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder)convertView.getTag();
        }
        // type 1: political status, 2: post, 3: sex
        if (type == 1) {
            holder.textView.setText((CharSequence) activity.politicalList.get(position));
            // Political codes are fixed by position: 0 gets "10", 1 gets "20" and 2 gets "30".
            // Position 3 or later sets no tag in this method.
            switch (position) {
                case 0:
                    holder.textView.setTag("10");
                    break;
                case 1:
                    holder.textView.setTag("20");
                    break;
                case 2:
                    holder.textView.setTag("30");
                    break;
            }
        } 
        else if (type == 2) {
            // Post rows show getName() and carry getCode() as the tag. The cast requires postList
            // to hold PostBean items.
            holder.textView.setText(((PostBean) activity.postList.get(position)).getName());
            holder.textView.setTag(((PostBean) activity.postList.get(position)).getCode());
        }
        else if (type == 3) {
            // Dictionary rows follow the same pattern, and the cast requires dictionaryList to
            // hold DictionaryBean items.
            holder.textView.setText(((DictionaryBean) activity.dictionaryList.get(position)).getName());
            holder.textView.setTag(((DictionaryBean) activity.dictionaryList.get(position)).getCode());
        }
        return convertView;
    }
    
    @Override
    public long getItemId(int position) {
        // getItemId and getItem return constants. DropdownItemClickListener reads the tapped row
        // through the view's holder, not through these.
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public int getCount() {
        int result = 0;
        if (type == 1) {
            result = activity.politicalList.size();
        } else if (type == 2) {
            result = activity.postList.size();
        }else if (type == 3) {
            result = activity.dictionaryList.size();
        }
        return result;
    }
    
}
