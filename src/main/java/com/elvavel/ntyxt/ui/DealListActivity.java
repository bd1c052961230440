/*
 * Paged list of reports filtered by a clzt state chosen through tabs. The first page is sent
 * through sendRequest and arrives via onRequestFinish as message 101 to DealListHandler.
 * Pull-to-refresh and load-more call separate endpoints with their own callbacks, anchored on the
 * sbsj of the first or last loaded item. showReportList, appendReportList and prependReportList
 * then replace, extend or prepend reports and notify the adapter. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, and a result 300 reloads the first page.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ReportInfoBean;
import com.elvavel.ntyxt.bean.ReportInfoListResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待处理、待整办、已处理、待确认
 */
public class DealListActivity extends BaseRequestActivity implements RefreshListener {
    private MyRefreshListView listView;
    /**
     * showReportList and prependReportList assign a new list object to this field rather than
     * changing the current one.
     */
    List<ReportInfoBean> reports = new ArrayList<>();
    BaseAdapter adapter = new ReportInfoAdapter(this);
    /**
     * Page length. A page of exactly this many items enables load-more.
     */
    int pageSize = 20;
    /**
     * Sent as "clzt" by refresh and load-more. It also picks the empty-list text: 0, 1, or
     * anything else.
     */
    int state;

    private View emptyView;
    private TextView emptyText;

    private DealListJPushReceiver receiver;
    private View.OnClickListener tabClickListener= new DealListTabClickListener(this);

    private View.OnClickListener backClickListener = new DealListClickListener(this);

    Handler handler = new DealListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealinfo_list);

        // Listens for the MESSAGE_RECEIVED push broadcast in this app's category; the receiver is
        // given this activity.
        receiver = new DealListJPushReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        filter.addCategory("com.elvavel.ntyxt");
        registerReceiver(receiver, filter);

        initViews();
    }

    private void initViews() {
        View backView = getBackButton();
        backView.setOnClickListener(backClickListener);
        backView.setVisibility(View.VISIBLE);

        listView = (MyRefreshListView)findViewById(R.id.reportListView);

        emptyView = findViewById(R.id.emptyView);
        emptyText = (TextView)findViewById(R.id.emptyText);

        LinearLayout tabHost = (LinearLayout) findViewById(R.id.tabsView);
        // setupTabs clicks the first tab immediately, so the empty views are looked up before it.
        setupTabs(tabHost);

        TextView titleView = getTitleView();
        titleView.setText(R.string.unconfirmed_title);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DealListItemClickListener(this));
        // Load-more stays off until a full first page arrives.
        listView.setPullLoadEnable(false);
        listView.setRefreshListViewListener(this);
    }

    /**
     * 加载报修单列表
     */
    final void loadReportList(int tabState) {
        // Load-more is switched off and the old items are dropped before the new page is
        // requested.
        listView.setPullLoadEnable(false);
        reports.clear();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", pageSize + "");
        params.put("clzt", tabState + "");

        sendRequest(ApiUrls.equipmentRepairListUrl, params, ReportInfoListResponse.class);
        initLoadingDialog(this);
        showLoadingDialog("加载中");
    }

    /**
     * 设置 tabs
     */
    private void setupTabs(ViewGroup tabHost) {
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            tabHost.getChildAt(i).setOnClickListener(tabClickListener);
            if(i == 0){
                // performClick runs the tab listener on the first child as if it were tapped, so
                // it fires once at startup.
                tabHost.getChildAt(i).performClick();
            }
        }
    }

    /**
     * 显示第一页列表
     */
    void showReportList(Object obj){
        // obj is the BaseResponse passed on from onRequestFinish. A null obj shows a server-error
        // toast and leaves the list empty.
        reports.clear();
        if(obj == null){
            Toast.makeText(DealListActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }else{
            ReportInfoListResponse response = (ReportInfoListResponse)obj;
            List<ReportInfoBean> datas = response.getData();
            // A null and an empty data list both show the empty view. Its text depends on state: 0
            // pending, 1 processed, anything else confirmed.
            if(datas == null){
                if(state == 0){
                    emptyText.setText(R.string.list_empty_pending);
                }else if(state == 1){
                    emptyText.setText(R.string.list_empty_processed);
                }else{
                    emptyText.setText(R.string.list_empty_confirmed);
                }
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                if(datas.size() == 0){
                    if(state == 0){
                        emptyText.setText(R.string.list_empty_pending);
                    }else if(state == 1){
                        emptyText.setText(R.string.list_empty_processed);
                    }else{
                        emptyText.setText(R.string.list_empty_confirmed);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    // With pageSize 20, a page of 20 items enables load-more and a page of 13
                    // disables it.
                    if(datas.size() == pageSize){
                        listView.setPullLoadEnable(true);
                    }else{
                        listView.setPullLoadEnable(false);
                    }
                    reports = datas;
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the top and closes the loading dialog shown by loadReportList or
        // onActivityResult.
        listView.setSelection(0);
        dismissLoadingDialog();
    }

    /**
     * 向后添加其他页数据
     */
    void appendReportList(Object obj){
        if(obj == null){
            Toast.makeText(DealListActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }else{
            ReportInfoListResponse response = (ReportInfoListResponse)obj;
            List<ReportInfoBean> datas = response.getData();
            // Null or empty data shows the no-more-data footer. A full page re-enables load-more,
            // while a short page leaves the setting as it was.
            if(datas == null){
                listView.showNoMoreData();
            }else{
                if(datas.size() == 0){
                    listView.showNoMoreData();
                }else{
                    if(datas.size() == pageSize){
                        listView.setPullLoadEnable(true);
                    }
                    reports.addAll(datas);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The load-more indicator is stopped on every outcome, including a null response.
        listView.stopLoadMore();
    }

    /**
     * 向前插入数据
     */
    void prependReportList(Object obj){

        if(obj == null){
            Toast.makeText(DealListActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }else{
            ReportInfoListResponse response = (ReportInfoListResponse)obj;
            List<ReportInfoBean> datas = response.getData();
            if(datas != null){
                if(datas.size()!=0){
                    // New items go first: 3 new and 20 loaded give 23 with the new 3 on top. A new
                    // list is built and assigned rather than inserting in place.
                    List<ReportInfoBean> adds = new ArrayList<>();
                    adds.addAll(datas);
                    adds.addAll(reports);
                    reports.clear();
                    reports = null;
                    reports = adds;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The refresh indicator is stopped on every outcome; null or empty data changes nothing
        // else.
        listView.stopRefresh();
    }

    /**
     * Every response to sendRequest goes out as message 101. Refresh and load-more use their own
     * callbacks instead of this method.
     */
    @Override
    public void onRequestFinish(BaseResponse response) {

        Message message = handler.obtainMessage();
        message.obj = response;
        message.what = 101;
        handler.sendMessage(message);
    }

    @Override
    public void onRefresh() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", pageSize + "");
        params.put("clzt", state + "");

        // The top item's sbsj anchors the refresh; with an empty list the parameter is left out.
        if(reports.size() > 0){
            params.put("sbsj", reports.get(0).getSbsj());
        }

        // This request goes straight to the queue with DealListRefreshCallback, so its response
        // never passes through onRequestFinish.
        JsonRequestThread thread = new JsonRequestThread(ApiUrls.equipmentRepairListByXlUrl, new DealListRefreshCallback(this), params, ReportInfoListResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(thread);
    }

    @Override
    public void onLoadMore() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", pageSize + "");
        params.put("clzt", state + "");

        if(reports.size() > 0){
            // The bottom item's sbsj anchors the next page, which comes back through
            // DealListLoadMoreCallback.
            params.put("sbsj", reports.get(reports.size() - 1).getSbsj());
        }

        JsonRequestThread thread = new JsonRequestThread(ApiUrls.equipmentRepairListByYxhUrl, new DealListLoadMoreCallback(this), params, ReportInfoListResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(thread);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result 300 clears the list and reloads the first page with clzt 0, whatever the
        // current state is.
        if(resultCode == 300){
            reports.clear();
            adapter.notifyDataSetChanged();
            final Map<String, String> params = new HashMap<String, String>();
            params.put("pagesize", pageSize + "");
            params.put("clzt", 0 + "");

            sendRequest(ApiUrls.equipmentRepairListUrl, params, ReportInfoListResponse.class);
            initLoadingDialog(this);
            showLoadingDialog("加载中");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the single registerReceiver call in
        // onCreate.
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }
}
