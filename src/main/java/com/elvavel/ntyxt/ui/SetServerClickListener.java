/*
 * Click handler for the server settings screen. Back finishes the activity. Confirm saves the
 * trimmed ip, port and server text to shared preferences, finishes the activity and kills the
 * process. Empty fields are saved as empty strings.
 */
package com.elvavel.ntyxt.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.PrefsUtil;

class SetServerClickListener implements
        View.OnClickListener {
    final SetServerActivity activity;

    SetServerClickListener(SetServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                activity.finish();
                break;
            case R.id.tv_ensure:
                String ip = activity.ipEditText.getText().toString().trim();
                String port = activity.portEditText.getText().toString().trim();
                String server = activity.serverEditText.getText().toString().trim();
                SharedPreferences.Editor editor = PrefsUtil.getEditor(null);
                editor.putString("ip", ip);
                editor.putString("port", port);
                editor.putString("server", server);
                // commit writes synchronously, so the values are on disk before the process is
                // killed below; a deferred write could be lost.
                editor.commit();
                activity.finish();
                // Restart the process so the new server settings take effect
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            default:
                break;
        }

    }

}
