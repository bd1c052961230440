package com.elvavel.ntyxt.ui;

/**
 * Forwards a confirmed dialog to AddShowActivity.submit.
 */
class AddShowCallback implements ConfirmCallback {
    
    final AddShowActivity activity;

    AddShowCallback(AddShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submit();
    }

}
