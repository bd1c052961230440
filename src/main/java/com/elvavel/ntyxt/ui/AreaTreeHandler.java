/*
 * Handles the area tree response on the handler's thread: it dismisses the loading dialog, then
 * shows an error toast, a freshly built list, or the empty view.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.AreaResponse;

class AreaTreeHandler extends Handler {

    final AreaTreeActivity activity;

    AreaTreeHandler(final AreaTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        activity.dismissLoadingDialog();

        if (message.obj == null) {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            final AreaResponse obj = (AreaResponse) message.obj;
            // Null or empty data hides the list and shows the empty view; non-empty data is
            // appended to areas before a new adapter is set.
            if (obj.getData() != null && obj.getData().size() > 0) {
                activity.areas.addAll(obj.getData());

                final AreaTreeAdapter adapter = new AreaTreeAdapter(activity);
                activity.listView.setAdapter(adapter);

            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }
}
