/*
 * Splash screen that picks the next screen after a 2-second delay, using SplashHandler messages.
 * If the "isGuided" preference is set it posts codeEnterGuide. Otherwise, if "autologin" is set it
 * goes to loginWithSavedAccount, and if neither is set it posts codeEnterMain. gotoMain and
 * gotoLogin finish this activity, so it does not stay in the back stack.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseViewActivity {
    private final int splashDelayMs = 2000;
    /**
     * Static, so the launch time is shared by every instance and kept across recreation of the
     * activity.
     */
    private static long startTime;
    int codeEnterLogin = 241;
    int codeEnterMain = 242;
    int codeEnterGuide = 243;
    private SharedPreferences prefs;
    private String username;
    private String password;

    /**
     * Read from the "autologin" preference in onCreate.
     */
    private boolean autoLogin = false;

    Handler handler;

    public SplashActivity() {
        handler = new SplashHandler(this);
    }

    /**
     * The order of checks matters: "isGuided" wins over "autologin".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Records the launch time before any message is posted.
        startTime = System.currentTimeMillis();
        prefs = PrefsUtil.getPrefs(null);
        autoLogin = prefs.getBoolean("autologin", false);
        if (prefs.getBoolean("isGuided", false)) {
            handler.sendEmptyMessageDelayed(codeEnterGuide, splashDelayMs);
        } else if (autoLogin) {
            loginWithSavedAccount();
        } else {
            delayEnter(splashDelayMs);
        }
    }

    /**
     * Loads the saved username and password into fields that gotoLogin later passes as extras,
     * builds the login parameters and clears the session id.
     */
    private void loginWithSavedAccount() {
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", username);
        params.put("password", password);
        // Sets the session id to an empty string, so no earlier session is carried over.
        MyApplication.getInstance().setSessionId("");
    }

    /**
     * Posts codeEnterMain to the handler after ms milliseconds.
     */
    private void delayEnter(long ms) {
        handler.sendEmptyMessageDelayed(codeEnterMain, ms);
    }

    /**
     * finish() removes the splash screen, so pressing back from the main screen does not return
     * here.
     */
    final void gotoMain() {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();
    }

    /**
     * The username and password are null unless loginWithSavedAccount ran earlier.
     */
    final void gotoLogin() {
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("username", username);
        login.putExtra("password", password);
        startActivity(login);
        finish();
    }
}
