/*
 * Holds an option row's TextView so that OptionAdapter and DropdownItemClickListener reach it
 * through the view tag.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class OptionViewHolder {
    TextView textView;
    final AddUserInfoActivity activity;
    
    OptionViewHolder (AddUserInfoActivity activity) {
        this.activity = activity;
    }
}
