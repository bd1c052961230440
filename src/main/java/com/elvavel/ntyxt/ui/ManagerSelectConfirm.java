/*
 * On confirmation, returns the selected row's fid and displayed name to whoever started
 * ManagerActivity, using result code 300, and then finishes that activity.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class ManagerSelectConfirm implements ConfirmCallback {

    final ManagerItemClickListener listener;
    private final ManagerViewHolder holder;

    ManagerSelectConfirm(ManagerItemClickListener listener, ManagerViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        Intent data = new Intent();
        // The id is the fid that ManagerMemberAdapter set as the name view's tag.
        data.putExtra("userId", holder.nameView.getTag().toString());
        data.putExtra("userName", holder.nameView.getText().toString());
        listener.activity.setResult(300, data);
        listener.activity.finish();
    }
}
