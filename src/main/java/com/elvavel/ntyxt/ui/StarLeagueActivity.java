/*
 * League list screen: a tab bar and a sub-menu whose children all share TabClickListener, above a
 * ListView of LeagueBean entries. initViews clicks the first tab straight away, which starts the
 * first query. loadLeagues clears the list, shows a loading dialog and sends requestUrl with the
 * league level, page size and page number. The reply goes from onRequestFinish to
 * LeagueListHandler, and onLeaguesLoaded closes the dialog.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.LeagueBean;
import com.elvavel.ntyxt.bean.LeagueListResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarLeagueActivity extends BaseRequestActivity {
    /**
     * Always sends page 1 with 100 items per page, because nothing shown changes pageNum or
     * pageCount.
     */
    private int pageNum = 1;
    private int pageCount = 100;
    /**
     * Sent as "lmcj". Its value is read when loadLeagues runs.
     */
    int leagueType = 2;
    boolean isLoading = false;
    /**
     * Read at send time, so it must be set before loadLeagues is called.
     */
    String requestUrl;

    private Handler handler;
    ListView listView;
    BaseAdapter adapter;
    View emptyView;
    ViewGroup tabContainer;

    private View.OnClickListener titleClickListener;
    /**
     * Initialized with the field itself, so it already exists when initViews binds the tabs.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    DisplayImageOptions imageOptions;

    List<LeagueBean> leagues;

    /**
     * The handler, adapter and title listener each keep a reference to this activity.
     */
    public StarLeagueActivity() {
        handler = new LeagueListHandler(this);
        adapter = new StarLeagueAdapter(this);
        titleClickListener = new StarLeagueClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_activity_2);
        // Shows default_icon22 for an empty URI, a failed load and while loading.
        // resetViewBeforeLoading clears recycled rows first.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageForEmptyUri(R.drawable.default_icon22).showImageOnFail(R.drawable.default_icon22)
                    .showImageOnLoading(R.drawable.default_icon22).resetViewBeforeLoading(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        }
        leagues = new ArrayList<LeagueBean>();
        initViews();
    }

    private void initViews() {
        View backButton = getBackButton();
        backButton.setOnClickListener(titleClickListener);
        backButton.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.title_2015_ios_2);
        setLeftIcon(R.drawable.back_arrow);
        getConfirmButton().setOnClickListener(titleClickListener);
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.tab_layout);
        tabContainer = (ViewGroup) findViewById(R.id.submenu_layout);
        bindTabListeners(tabContainer);
        bindTabsAndSelectFirst(tabBar);
        emptyView = findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.lv_league);
        listView.setOnItemClickListener(new StarLeagueItemClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * The list is emptied and the adapter notified before sending, so old rows disappear while the
     * new query is running.
     */
    final void loadLeagues() {
        leagues.clear();
        adapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<String, String>();
        params.put("lmcj", "" + leagueType);
        params.put("pageCount", "" + pageCount);
        params.put("pageNum", "" + pageNum);
        // The dialog is set up again on every load.
        initLoadingDialog(this);
        showLoadingDialog("加载中");
        sendRequest(requestUrl, params, LeagueListResponse.class);
    }

    /**
     * Posts the reply with the default what of 0, because this screen has only one kind of
     * request.
     */
    @Override
    public void onRequestFinish(BaseResponse data) {
        Message msg = handler.obtainMessage();
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Only closes the loading dialog that loadLeagues opened.
     */
    final void onLeaguesLoaded() {
        dismissLoadingDialog();
    }

    /**
     * Gives every child of the sub-menu the shared tab listener.
     */
    private void bindTabListeners(ViewGroup tabBar) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(tabClickListener);
        }
    }

    /**
     * Binds the shared listener to every tab and clicks the first one.
     */
    private void bindTabsAndSelectFirst(ViewGroup tabBar) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(tabClickListener);
            // performClick calls the tab listener synchronously, so the first tab's action runs
            // here, inside initViews, after the sub-menu has been bound.
            if (i == 0) {
                tabBar.getChildAt(i).performClick();
            }
        }
    }
}
