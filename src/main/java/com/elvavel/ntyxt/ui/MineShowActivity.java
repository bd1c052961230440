/*
 * Shows the current user's published shows in a list, one page of pageSize items at a time.
 * loadData clears the list and requests the first page with an empty fbsj. onRequestFinish tags
 * that result with msgCodeFirst and posts it to handler. onLoadMore sends the fbsj of the last
 * loaded item through a JsonRequestThread on the application's request queue, with its own
 * listener. handleResponse appends returned items and turns on pull-to-load only after a full
 * page, so onLoadMore always finds a non-empty list.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ShowBean;
import com.elvavel.ntyxt.bean.ShowListResponse;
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

/**
 * 我的秀
 * Activity of MineShow page.
 * <p/>
 * Display the list of my shows.
 */
public class MineShowActivity extends BaseRequestActivity implements RefreshListener {
    MyRefreshListView refreshListView; //上下滑动刷新组件
    Context context; //上下文引用
    List<ShowBean> listItems; //作品展示列表数据
    private View animView; //加载动画图标
    private View loadingProgress; //加载中布局
    private View contentView;   //内容布局
    private View errorView;     //加载错误标志
    View placeholderView; //无数据提示
    /**
     * Two option sets differing only in their loading placeholder drawable.
     */
    DisplayImageOptions imageOptions, defaultImageOptions; //图片显示参数
    int cellSize;
    /**
     * Requested page size; a response of exactly this many items is taken as a sign that more may
     * exist.
     */
    int pageSize = 20;   //取得数据的条数
    /**
     * Message codes 101, 103 and 105 sent as Message.what; onRequestFinish here only uses
     * msgCodeFirst.
     */
    private final int msgCodeFirst = 100 + 1; // 首次加载消息码
    private final int msgCodeLoadMore = 100 + 3;
    private final int msgCodeDelete = 100 + 5;
    int selectedIndex = -1;
    BaseAdapter adapter = new MineShowAdapter(this); // 列表适配器
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(R.drawable.ic_stub)
                    .resetViewBeforeLoading(false)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }
        if (defaultImageOptions == null) {
            defaultImageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(R.drawable.ic_default_bg_pub_hall)
                    .resetViewBeforeLoading(false)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }
        setContentView(R.layout.activity_mine_show);
        context = this;
        listItems = new ArrayList<ShowBean>();
        initViews();
        loadData();
    }

    private void initViews() {
        getTitleView().setText(R.string.mine_show);
        getBackButton().setOnClickListener(new MineShowBackListener(this));
        getBackButton().setVisibility(View.VISIBLE);
        refreshListView = (MyRefreshListView) findViewById(R.id.publish_list);
        placeholderView = findViewById(R.id.null_pub_list);
        contentView = findViewById(R.id.content_container);
        errorView = findViewById(R.id.network_error);
        loadingProgress = findViewById(R.id.lay_loading);
        animView = findViewById(R.id.loading_pb);
        findViewById(R.id.reload_view).setOnClickListener(new MineShowLoadListener(this));
        refreshListView.setAdapter(adapter);
        refreshListView.setRefreshListViewListener(this);
        // Both pull gestures start disabled; handleResponse enables loading more once a full page
        // has arrived, and refresh stays off.
        refreshListView.setPullRefreshEnable(false);
        refreshListView.setPullLoadEnable(false);
    }

    /**
     * 请求网络获取数据信息
     */
    public void loadData() {
        refreshListView.setPullLoadEnable(false);
        listItems.clear();
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        Map params = new HashMap();
        params.put("rows", "" + pageSize);
        params.put("fbsj", "");
        startLoadingAnimation();
        sendRequest(ApiUrls.wdXyxPageUrl,params,ShowListResponse.class);
    }

    /**
     * 启动加载动画
     */
    private void startLoadingAnimation() {
        if (animView != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_progress);
            animView.startAnimation(anim);
        }
        if (loadingProgress != null)
            loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 停止加载动画
     */
    final void stopLoadingAnimation() {
        if (animView != null)
            animView.clearAnimation();
        if (loadingProgress != null)
            loadingProgress.setVisibility(View.GONE);
    }

    /**
     * A null response only shows a toast. A null or empty data list marks the list as having no
     * more data. Otherwise the items are appended, e.g. 20 items enable pull-to-load again while 7
     * do not. stopLoadMore runs on every path to end the footer's loading state.
     */
    final void handleResponse(Object responseObj) {
        if(responseObj == null) {
            Toast.makeText(context,R.string.cannot_connect_network,Toast.LENGTH_SHORT).show();
        }else {
            ShowListResponse rsp = (ShowListResponse)responseObj;
            if(rsp.getData() != null) {
                if(rsp.getData().size() ==0) {
                    refreshListView.showNoMoreData();
                }else {
                    if(rsp.getData().size() == pageSize) {
                        refreshListView.setPullLoadEnable(true);
                    }
                    listItems.addAll(rsp.getData());
                    adapter.notifyDataSetChanged();
                    placeholderView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                }
            }else {
                refreshListView.showNoMoreData();
            }
        }
        refreshListView.stopLoadMore();
    }

    /**
     * Left empty because pull-to-refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        Map params = new HashMap();
        params.put("rows", "" + pageSize);
        // Pages by time: the last item's fbsj, formatted by TimeFormat, is sent as the cursor for
        // the next page.
        params.put("fbsj", ""+TimeFormat.formatFullTime(listItems.get(listItems.size()-1).getFbsj()));
        JsonRequestThread requestThread = new JsonRequestThread(ApiUrls.wdXyxPageUrl,
                new MineShowRequestListener(this), params, ShowListResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(requestThread);
    }

    /**
     * 显示无数据页面
     */
    final void showEmptyView() {
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误页面
     */
    final void showNetworkErrorView() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
    }

    /**
     * 消息处理程序
     */
    Handler handler = new MineShowHandler(this);

    /**
     * Marks every result it receives as a first-page load and hands it to handler.
     */
    @Override
    public void onRequestFinish(BaseResponse result) {
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.what = msgCodeFirst;
        handler.sendMessage(msg);
    }
}
