/*
 * Handles a tap on a ManagerActivity row by asking for confirmation before that row's member is
 * selected.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elvavel.ntyxt.R;

class ManagerItemClickListener implements AdapterView.OnItemClickListener {

    final ManagerActivity activity;

    ManagerItemClickListener(ManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the holder that ManagerMemberAdapter stored as the row's tag, so the confirm step
        // can read the member's fid and name directly from the row views.
        final ManagerViewHolder holder = (ManagerViewHolder) view.getTag();
        // Passes only the confirmation text and null for the other text arguments, with
        // ManagerSelectConfirm as the callback.
        activity.showFourButtonDialog(activity, null, activity.getResources().getString(
                R.string.confirm_select_user), null, null, new ManagerSelectConfirm(this, holder));

    }

}
