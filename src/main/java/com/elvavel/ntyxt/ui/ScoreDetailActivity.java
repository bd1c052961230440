/*
 * Fetches score records for the current score code one page at a time and keeps them in scoreList,
 * while ScoreDetailAdapter, created with this activity, backs the list view. Setup disables
 * pull-refresh and load-more, then clicks the first tab in code so that tab's listener runs at
 * once. refreshScores resets to page 1, clears the list and sends the first request behind a
 * loading dialog; onRequestFinish forwards each reply to resultHandler as a message tagged
 * firstPageWhat. onLoadMore advances pageNum and queues a separate request thread with its own
 * callback. The package-private fields, such as scoreCode, scoreList and the two score views, are
 * reachable from the helper classes built with this activity.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ScoreBean;
import com.elvavel.ntyxt.bean.ScoreResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged score records for the selected score code, with the month's and the total score shown above the
 * list.
 */
public class ScoreDetailActivity extends BaseRequestActivity implements RefreshListener{

    TextView monthScoreText;//月积分
    TextView totalScoreText;//总积分

    MyRefreshListView listView;
    View emptyView;//数据为空时显示的界面
    List<ScoreBean> scoreList = new ArrayList<>();
    /**
     * Starts at 1; refreshScores resets it to 1 and onLoadMore increments it before each request,
     * so the first load-more asks for page 2.
     */
    private int pageNum = 1;//当前页
    int pageSize = 20;//每页数量

    private final int firstPageWhat = 101;
    private final int nextPageWhat = 102;

    int scoreCode = 1;//积分代码，默认为1
    //事件监听器
    private View.OnClickListener tabClickListener = new ScoreDetailTabClickListener(this);
    BaseAdapter scoreAdapter = new ScoreDetailAdapter(this);
    private View.OnClickListener titleBarClickListener = new ScoreDetailClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        initViews();
    }

    private void initViews(){
        View backButton = getBackButton();
        backButton.setOnClickListener(titleBarClickListener);
        backButton.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.title_activity_score_detail);
        setLeftIcon(R.drawable.address_edit_icon);
        getConfirmButton().setOnClickListener(titleBarClickListener);

        listView = (MyRefreshListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);

        listView.setOnItemClickListener(new ScoreItemClickListener(this));
        listView.setRefreshListViewListener(this);
        listView.setAdapter(scoreAdapter);
        // Both gestures start disabled, and refreshScores disables load-more again on every
        // reload.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        monthScoreText = (TextView) findViewById(R.id.totalScore);
        totalScoreText = (TextView) findViewById(R.id.scoreRank);

        initTabs(tabLayout);//初始化标签选择布局
    }

    /**
     * 根据积分code刷新列表
     */
    final void refreshScores(){
        //清除列表、重置页号，刷新时一定是在第一页
        pageNum = 1;
        //重置获取更多
        listView.setPullLoadEnable(false);
        scoreList.clear();

        Map<String, String> params = new HashMap<>();
        // With the defaults this sends pageCount=20, pageNum=1 and code=1, each converted to a
        // string.
        params.put("pageCount", ""+pageSize);
        params.put("pageNum", ""+pageNum);
        params.put("code", ""+scoreCode);
        // The dialog is initialized before it is shown.
        initLoadingDialog(this);
        showLoadingDialog("加载中");
        sendRequest(ApiUrls.scoreByCodeUrl, params, ScoreResponse.class);
    }

    /**
     * 初始化标签选择布局
     */
    private void initTabs(ViewGroup viewGroup){
        for (int i = 0; i < viewGroup.getChildCount(); i++){
            viewGroup.getChildAt(i).setOnClickListener(tabClickListener);
            // The click is issued right after child 0 gets its listener, so the first tab's
            // handler runs during setup.
            if (i == 0) viewGroup.getChildAt(i).performClick();//触发第一个点击事件
        }
    }

    /**
     * Left empty because pull-to-refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        pageNum ++;//页号+1
        Map<String, String> params = new HashMap<>();
        params.put("pageCount", ""+pageSize);
        params.put("pageNum", ""+pageNum);
        params.put("code", ""+scoreCode);

        // Later pages go through this thread and ScoreDetailRequestCallback instead of
        // sendRequest, so no loading dialog appears for them.
        JsonRequestThread jsonThread = new JsonRequestThread(ApiUrls.scoreByCodeUrl,
                new ScoreDetailRequestCallback(this),
                params,
                ScoreResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonThread);
    }

    @Override
    public void onRequestFinish(BaseResponse result) {
        // obtainMessage takes a pooled Message already targeted at resultHandler; every result
        // passed through here is tagged firstPageWhat.
        android.os.Message message = resultHandler.obtainMessage();
        message.obj = result;
        message.what = firstPageWhat;
        resultHandler.sendMessage(message);
    }

    /**
     * Assigned during construction like the other field initializers, so it exists before onCreate
     * runs; a Handler built without a Looper binds to the creating thread's looper, which is the
     * main thread for an activity.
     */
    Handler resultHandler = new ScoreDetailHandler(this);
}
