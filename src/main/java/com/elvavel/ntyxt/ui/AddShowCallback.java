package com.elvavel.ntyxt.ui;

/**
 * Leaves AddShowActivity once the discard dialog is confirmed.
 */
class AddShowCallback implements ConfirmCallback {
    
    final AddShowActivity activity;

    AddShowCallback(AddShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finishAfterSubmit();
    }

}
