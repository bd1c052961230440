/*
 * Shows the signed-in user's volunteer service time: a total at the top and a pull-to-refresh list
 * of per-project time records below. onCreate opens a loading dialog and requests the total, and
 * the project list is fetched by loadProjectTimes. All requests go through the application's
 * shared request queue, each with its own callback object, and those callbacks reach back in
 * through the static showRefreshResult and showNextPage bridges. Pull-down refresh asks for
 * records newer than the first row and prepends them. Pull-up load asks for records older than the
 * last row and appends them, so projectTimes has to stay ordered newest first.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ProjectTimeBean;
import com.elvavel.ntyxt.bean.ProjectTimeResponse;
import com.elvavel.ntyxt.bean.TotalTimeResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTimeActivity extends BaseRequestActivity
        implements RefreshListener {
    String totalTime;
    /**
     * Backing list for the adapter, ordered newest first. Its first and last entries are the
     * anchors for refresh and load-more. showRefreshResult replaces it with a new list object
     * rather than changing it in place.
     */
    List<ProjectTimeBean> projectTimes;
    MyRefreshListView listView;
    TextView hintText;
    View emptyView;
    BaseAdapter adapter;
    private View.OnClickListener backClickListener;
    Handler handler;

    /**
     * Message codes for the handler built in the constructor.
     */
    private final int codeFirstLoad = 101;
    private final int codeRefresh = 102;
    private final int codeLoadMore = 103;
    private final int codeError = 104;

    /**
     * Rows per request, sent as "pagesize". A reply with exactly this many rows is taken as a sign
     * that more may exist.
     */
    int pageSize = 20;

    /**
     * The adapter, click listener and handler are built when the activity object is constructed,
     * before onCreate, and each keeps a reference to this activity.
     */
    public ServiceTimeActivity() {
        projectTimes = new ArrayList<ProjectTimeBean>();
        adapter = new ProjectTimeAdapter(this);
        backClickListener = new ServiceTimeClickListener(this);
        handler = new ServiceTimeHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicetime);
        initLoadingDialog(this);
        showLoadingDialog("加载中");
        // The total-time request is queued before initViews runs, so the views are looked up while
        // that request is still pending.
        loadTotalTime();
        initViews();
    }

    private void loadTotalTime() {
        JsonRequestThread jsonRequestThread = new JsonRequestThread(ApiUrls.personalServiceUploadUrl,
                new TotalTimeCallback(this), null, TotalTimeResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
    }

    /**
     * Sends only the page size, with no hdkssj/createdtm anchor, unlike onRefresh and onLoadMore.
     */
    final void loadProjectTimes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", "" + pageSize);
        JsonRequestThread jsonRequestThread = new JsonRequestThread(ApiUrls.personalServiceInfoUrl,
                new ProjectTimeCallback(this), params, ProjectTimeResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
    }

    private void initViews() {
        View btnBack = getBackButton();
        btnBack.setOnClickListener(backClickListener);
        btnBack.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.my_service_time);
        listView = (MyRefreshListView) findViewById(R.id.lv_times);
        emptyView = findViewById(R.id.empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ServiceTimeItemClickListener(this));
        listView.setPullLoadEnable(false);
        listView.setRefreshListViewListener(this);
        hintText = (TextView) findViewById(R.id.tv_hint);
    }

    /**
     * Appends a page of older records. A null response shows a failure toast, and an empty or
     * missing list shows the no-more-data footer. Either way the load-more spinner is stopped at
     * the end.
     */
    private void showNextPage(Object data) {
        if (data != null) {
            ProjectTimeResponse projectTimeResponse = (ProjectTimeResponse) data;
            if (projectTimeResponse.getData() != null) {
                if (projectTimeResponse.getData().size() == 0) {
                    listView.showNoMoreData();
                } else {
                    // Pull-up loading is switched on only by a full page. With pageSize 20, a
                    // reply of 20 rows enables it and a reply of 13 leaves it as it was.
                    if (projectTimeResponse.getData().size() == pageSize) {
                        listView.setPullLoadEnable(true);
                    }
                    projectTimes.addAll(projectTimeResponse.getData());
                    adapter.notifyDataSetChanged();
                    // Any non-empty page hides the empty placeholder and shows the list.
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                listView.showNoMoreData();
            }
        } else {
            Toast.makeText(ServiceTimeActivity.this, R.string.data_load_fail, Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, so the footer spinner never stays stuck, even after a failure.
        listView.stopLoadMore();
    }

    /**
     * Static bridge so code outside this class can reach the private instance method.
     */
    static void showRefreshResult(ServiceTimeActivity activity, Object data) {
        activity.showRefreshResult(data);
    }

    /**
     * Puts newly returned rows in front of the existing ones. For example, 3 new rows and 20 held
     * rows give a 23-row list with the new rows at the top. An empty reply changes nothing, and a
     * null reply shows a failure toast.
     */
    private void showRefreshResult(Object data) {
        if (data != null) {
            ProjectTimeResponse projectTimeResponse = (ProjectTimeResponse) data;
            if (projectTimeResponse.getData() != null) {
                if (projectTimeResponse.getData().size() != 0) {
                    List<ProjectTimeBean> projectTimeBeanList = new ArrayList<ProjectTimeBean>();
                    projectTimeBeanList.addAll(projectTimeResponse.getData());
                    // The new rows are added first and the old rows after them, which keeps the
                    // newest-first order that onRefresh relies on.
                    projectTimeBeanList.addAll(projectTimes);
                    // The old list object is emptied before the field is repointed, so any other
                    // holder of that old reference now sees an empty list.
                    projectTimes.clear();
                    projectTimes = null;
                    projectTimes = projectTimeBeanList;
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(ServiceTimeActivity.this, R.string.data_load_fail, Toast.LENGTH_SHORT).show();
        }
        // Always stops the pull-down header, whatever the outcome.
        listView.stopRefresh();
    }

    /**
     * Called by MyRefreshListView on pull-down. With no rows held it sends only pagesize;
     * otherwise the first, newest row's hdkssj and createdtm mark where newer records begin.
     */
    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", "" + pageSize);
        if (projectTimes.size() > 0) {
            params.put("hdkssj", projectTimes.get(0).getHdkssj());
            params.put("createdtm", projectTimes.get(0).getCreatedtm());
        }
        JsonRequestThread jsonRequestThread = new JsonRequestThread(ApiUrls.personalServiceInfoByXlUrl,
                new ProjectTimeRefreshCallback(this), params, ProjectTimeResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
    }

    /**
     * Called on pull-up. The last, oldest row's hdkssj and createdtm mark the point to continue
     * from, and the reply goes through ProjectTimeNextPageCallback to showNextPage.
     */
    @Override
    public void onLoadMore() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", "" + pageSize);
        if (projectTimes.size() > 0) {
            params.put("hdkssj", projectTimes.get(projectTimes.size() - 1).getHdkssj());
            params.put("createdtm", projectTimes.get(projectTimes.size() - 1).getCreatedtm());
        }
        JsonRequestThread jsonRequestThread = new JsonRequestThread(ApiUrls.personalServiceInfoByYxhUrl,
                new ProjectTimeNextPageCallback(this), params, ProjectTimeResponse.class);
        MyApplication.getInstance().getRequestQueue().execute(jsonRequestThread);
    }

    /**
     * Static bridge for the page callback, in the same way as showRefreshResult.
     */
    static void showNextPage(ServiceTimeActivity activity, Object data) {
        activity.showNextPage(data);
    }
}
