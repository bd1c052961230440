/*
 * Shows one web page in a FableWebView. The URL comes from the "url" intent extra; cookies are
 * reset to the current session cookie for the API host, then the page is loaded. Hardware back
 * goes through goBackOrFinish, which walks the web history but closes the screen once the starting
 * URL is showing. initViews wires the chrome client, the view client, and the back and reload
 * buttons; onDestroy detaches and destroys the web view.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.FableWebView;

public class BaseWebPageActivity extends BaseRequestActivity {

    LinearLayout contentLayout;
    protected RelativeLayout container;
    ProgressBar progressBar;
    protected FableWebView webView;
    private ImageView reloadButton;
    protected TextView titleView;
    private View backButton;

    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);

        // initViews runs before anything touches webView, because it looks the view up and
        // attaches its clients.
        initViews();

        // This URL is also where goBackOrFinish stops walking back and closes the screen.
        url = getIntent().getStringExtra("url");


        Log.i("WebPage", "mUrl:" + url);


        // All cookies are removed before the session cookie is set (while nobody is logged in there is
        // none to set), so no cookie from an earlier session is sent with the current one. The sync runs
        // before loadUrl.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String cookie = MyApplication.getInstance().getSessionId();
        if (cookie != null) cookieManager.setCookie(ApiUrls.httpHost, cookie);
        CookieSyncManager.getInstance().sync();

        webView.loadUrl(url);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is removed from the layout, blanked, stopped and stripped of both clients
        // before destroy. Both clients were built with this activity.
        container.removeView(webView);
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }


    protected void goBackOrFinish(){

        webView.stopLoading();
        if(webView.canGoBack()){
            // Example: start at A and follow a link to B. Back from B returns to A; back at A
            // finishes, even if history exists behind A.
            if(!webView.getUrl().equals(url)){
                webView.goBack();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    protected void initViews(){
        titleView = getTitleView();
        backButton = getBackButton();
        backButton.setVisibility(View.VISIBLE);
        contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // The view with id closeBtn is the one used as the reload button.
        reloadButton = (ImageView)findViewById(R.id.closeBtn);
        container = (RelativeLayout)findViewById(R.id.webPageContainer);
        // Starting the bar at 1 rather than 0 makes a sliver visible before any progress arrives.
        progressBar.setProgress(1);
        backButton.setOnClickListener(new BaseWebBackClickListener(this));
        reloadButton.setOnClickListener(new BaseWebReloadClickListener(this));

        webView = (FableWebView)findViewById(R.id.webView);
        webView.setWebChromeClient(new BaseWebChromeClient(this));
        webView.setWebViewClient(new BaseWebViewClient(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
