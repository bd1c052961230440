/*
 * Applies a tapped dropdown row to the field picked by activity.pickerMode, which
 * UserInfoClickListener sets to 1, 2 or 3 before opening the popup. The row's text and its tag are
 * both copied, and the popup is always dismissed.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    
    final AddUserInfoActivity activity;
    
    DropdownItemClickListener (AddUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The holder is the one OptionAdapter stored as the row view's tag. Its text view's tag
        // holds the option code.
        OptionViewHolder holder = (OptionViewHolder)view.getTag();
        if (activity.pickerMode == 1) {
            activity.politicalView.setText(holder.textView.getText());
            // Copying the tag carries the code that the submit path and UserInfoHandler later read
            // from this view. A pickerMode other than 1 to 3 changes no field.
            activity.politicalView.setTag(holder.textView.getTag());
        } else if (activity.pickerMode == 2) {
            activity.postView.setText(holder.textView.getText());
            activity.postView.setTag(holder.textView.getTag());
        }else if (activity.pickerMode == 3) {
            activity.sexView.setText(holder.textView.getText());
            activity.sexView.setTag(holder.textView.getTag());
        }
        activity.popupWindow.dismiss();
    }

}
