/*
 * Fragment that shows a feed of ShowBean posts in a pull-to-refresh list, with separate loading,
 * empty and error states. The first load goes through the base class sendRequest and
 * onRequestFinish, which posts codeFirstLoad to ShowPageHandler. Refresh and load-more each queue
 * a JsonRequestThread with their own callback, and those lead to showRefreshResult and
 * showLoadMoreResult. Every request asks for type 1 and pageSize rows. The "fbsj" value is empty
 * for the newest page and is the last post's time when paging further back. Pull-up loading stays
 * off until a page arrives that contains exactly pageSize items.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ShowBean;
import com.elvavel.ntyxt.bean.ShowListResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.TimeFormat;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowPageFragment extends BaseRequestFragment implements RefreshListener {
    List<ShowBean> shows;

    MyRefreshListView listView;

    View statusContainer;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View loadingIcon;

    BaseAdapter adapter;
    Context activity;

    /**
     * Image display settings for the adapter: coverOptions uses default_icon22 and thumbOptions
     * uses place_holder while loading. Both cache on disk and decode as RGB_565.
     */
    DisplayImageOptions coverOptions;
    DisplayImageOptions thumbOptions;

    int cellSize;
    int deletePosition;
    /**
     * Sent as "rows". A reply of exactly this size enables pull-up loading.
     */
    int pageSize = 20;

    private final int codeFirstLoad = 101;
    private final int codeRefresh = 102;
    private final int codeLoadMore = 103;
    private final int codeDelete = 105;

    Handler handler;

    /**
     * The adapter and handler keep a reference to this fragment and are built before onCreate
     * runs.
     */
    public ShowPageFragment() {
        adapter = new ShowPageAdapter(this);
        handler = new ShowPageHandler(this);
    }

    /**
     * The option sets are built only if they have not been built yet, so repeated onCreate calls
     * on the same instance reuse them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (coverOptions == null) {
            coverOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(R.drawable.default_icon22).resetViewBeforeLoading(false).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        }
        if (thumbOptions == null) {
            thumbOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(R.drawable.place_holder).resetViewBeforeLoading(false).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        }
        // Kept for toasts and loading animations. It is the host activity at onCreate time.
        activity = getActivity();
        shows = new ArrayList<ShowBean>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_templete, container, false);
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View contentView) {
        listView = (MyRefreshListView) contentView.findViewById(R.id.rl_content);
        statusContainer = contentView.findViewById(R.id.ll_list_container);
        errorView = contentView.findViewById(R.id.error);
        emptyView = contentView.findViewById(R.id.ll_empty);
        loadingView = contentView.findViewById(R.id.ll_loading);
        loadingIcon = contentView.findViewById(R.id.loading_icon);
        View retryButton = contentView.findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        listView.setAdapter(adapter);
        listView.setRefreshListViewListener(this);
        listView.setPullLoadEnable(false);
    }

    /**
     * Runs on every onCreateView, so returning to the view starts again from an empty list. It
     * turns pull-up loading off and asks for the newest page.
     */
    public void initData() {
        listView.setPullLoadEnable(false);
        // The list is cleared when the request is sent, not when the reply arrives.
        shows.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("rows", "" + pageSize);
        // An empty "fbsj" asks for the newest posts. onLoadMore puts a time here to page further
        // back.
        params.put("fbsj", "");
        showLoading();
        sendRequest(ApiUrls.xyxPageUrl, params, ShowListResponse.class);
    }

    /**
     * The null checks let this run safely before initViews has found the views.
     */
    private void showLoading() {
        if (loadingIcon != null) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading);
            loadingIcon.startAnimation(alphaAnimation);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the icon animation and hides the loading panel. It is the counterpart of showLoading.
     */
    final void hideLoading() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends an older page. An empty or missing list shows the no-more-data footer, and a null
     * reply shows a failure toast. The footer spinner is always stopped at the end.
     */
    void showLoadMoreResult(Object data) {
        if (data != null) {
            ShowListResponse showListResponse = (ShowListResponse) data;
            if (showListResponse.getData() != null) {
                if (showListResponse.getData().size() == 0) {
                    listView.showNoMoreData();
                } else {
                    // For example, with pageSize 20, a reply of 20 posts enables pull-up and a
                    // reply of 7 leaves it as it was.
                    if (showListResponse.getData().size() == pageSize) {
                        listView.setPullLoadEnable(true);
                    }
                    shows.addAll(showListResponse.getData());
                    adapter.notifyDataSetChanged();
                    statusContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                // A response with no list is treated the same as an empty one.
                listView.showNoMoreData();
            }
        } else {
            Toast.makeText(activity, R.string.data_load_fail, Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, so the footer spinner always stops, even after a failure.
        listView.stopLoadMore();
    }

    /**
     * Replaces the whole list with the newest page. An empty or missing list switches to the empty
     * state, and a null reply only shows a toast, leaving the current rows in place.
     */
    final void showRefreshResult(Object data) {
        if (data != null) {
            ShowListResponse showListResponse = (ShowListResponse) data;
            if (showListResponse.getData() != null) {
                // With an empty reply the rows already held stay in shows, but showEmpty hides the
                // list.
                if (showListResponse.getData().size() == 0) {
                    showEmpty();
                } else {
                    if (showListResponse.getData().size() == pageSize) {
                        listView.setPullLoadEnable(true);
                    }
                    // Clear and addAll keep the same list object the adapter was given.
                    shows.clear();
                    shows.addAll(showListResponse.getData());
                    adapter.notifyDataSetChanged();
                    statusContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                showEmpty();
            }
        } else {
            Toast.makeText(activity, R.string.data_load_fail, Toast.LENGTH_SHORT).show();
        }
        // Always stops the pull-down header, whatever the outcome.
        listView.stopRefresh();
    }

    /**
     * Pull-up is turned off until showRefreshResult sees a full page, so a stale load-more cannot
     * run during the refresh.
     */
    @Override
    public void onRefresh() {
        // Uses the same request as initData, but the reply goes through ShowPageRefreshCallback
        // and the list is not cleared up front.
        listView.setPullLoadEnable(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("rows", "" + pageSize);
        params.put("fbsj", "");
        JsonRequestThread jsonRequestThread = new JsonRequestThread(ApiUrls.xyxPageUrl,
                new ShowPageRefreshCallback(this), params, ShowListResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
    }

    /**
     * Expects shows to be non-empty. Pull-up is only enabled after a full page has been added,
     * which guarantees there is a last post.
     */
    @Override
    public void onLoadMore() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("rows", "" + pageSize);
        // The publish time of the oldest post held is formatted and sent as the point to continue
        // from.
        params.put("fbsj", "" + TimeFormat.formatFullTime(shows.get(shows.size() - 1).getFbsj()));
        JsonRequestThread jsonRequestThread = new JsonRequestThread(ApiUrls.xyxPageUrl,
                new ShowPageLoadMoreCallback(this), params, ShowListResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
    }

    /**
     * Shows the status container with the empty view and hides both the error view and the list.
     */
    final void showEmpty() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        statusContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Shows the status container with the error view, which carries the retry button, and hides
     * the empty view and the list.
     */
    final void showError() {
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        statusContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Only the first load uses sendRequest, so every reply here is tagged codeFirstLoad for the
     * handler.
     */
    @Override
    public void onRequestFinish(BaseResponse data) {
        Message msg = handler.obtainMessage();
        msg.obj = data;
        msg.what = codeFirstLoad;
        handler.sendMessage(msg);
    }
}
