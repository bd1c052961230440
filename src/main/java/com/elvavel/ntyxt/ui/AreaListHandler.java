/*
 * Takes the area dictionary response on the handler's thread, dismisses the loading dialog, then
 * fills the list with a new adapter, shows the empty view, or toasts a network error.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.DictionaryResponse;

class AreaListHandler extends Handler {

    final AreaListActivity activity;

    /**
     * No Looper is passed, so the implicit Handler() binds to the looper of the thread that
     * constructs it.
     */
    AreaListHandler(final AreaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        activity.dismissLoadingDialog();

        // A null payload counts as a network error, and the list and empty views are left as they
        // were.
        if (message.obj == null) {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            final DictionaryResponse obj = (DictionaryResponse) message.obj;
            if (obj.getData() != null && obj.getData().size() > 0) {
                // Entries are appended to areas, not swapped in, before the adapter is built over
                // that list.
                activity.areas.addAll(obj.getData());

                final AreaListAdapter adapter = new AreaListAdapter(activity);
                activity.listView.setAdapter(adapter);
            }else{
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }
}
