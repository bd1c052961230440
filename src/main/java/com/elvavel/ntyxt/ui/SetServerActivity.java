/*
 * Lets the user edit the server host, port and context path used by the app. Each field is filled
 * from the stored preference values "ip", "port" and "server", and a field falls back to the
 * matching ApiUrls default when its stored value is empty. One click listener serves both the back
 * button and the confirm button.
 */
package com.elvavel.ntyxt.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.PrefsUtil;

public class SetServerActivity extends BaseViewActivity {
    EditText ipEditText;
    EditText portEditText;
    EditText serverEditText;
    private TextView confirmButton;
    private View.OnClickListener clickListener;

    /**
     * The shared listener is created with a reference to this activity, so it can read the three
     * EditText fields.
     */
    public SetServerActivity() {
        clickListener = new SetServerClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_sets);
        initViews();
    }

    private void initViews() {
        View btnBack = getBackButton();
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(clickListener);
        getTitleView().setText("配置服务");
        ipEditText = (EditText) findViewById(R.id.et_host);
        portEditText = (EditText) findViewById(R.id.et_port);
        serverEditText = (EditText) findViewById(R.id.et_server);

        // Reads from the app's preference store. A missing key and an empty string both count as
        // not set, because of the "" defaults and the TextUtils.isEmpty checks below.
        SharedPreferences prefs = PrefsUtil.getPrefs(null);
        String ip = prefs.getString("ip", "");
        String port = prefs.getString("port", "");
        String contextPath = prefs.getString("server", "");

        if (TextUtils.isEmpty(ip)) {
            ipEditText.setText(ApiUrls.host);
        } else {
            ipEditText.setText(ip);
        }

        if (TextUtils.isEmpty(port)) {
            portEditText.setText(ApiUrls.port);
        } else {
            portEditText.setText(port);
        }

        if (TextUtils.isEmpty(contextPath)) {
            serverEditText.setText(ApiUrls.contextPath);
        } else {
            serverEditText.setText(contextPath);
        }

        // The confirm button uses the same listener as the back button.
        confirmButton = (TextView) findViewById(R.id.tv_ensure);
        confirmButton.setOnClickListener(clickListener);
    }
}
