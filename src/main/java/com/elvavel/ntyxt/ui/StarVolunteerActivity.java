/*
 * Shows a list of volunteer members under a row of tabs, loading each list by requesting whatever
 * URL requestUrl holds. Tab taps go to one listener and the back and confirm buttons to another.
 * The response is posted through a handler, and the adapter reads the shared members list.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.MemberBean;
import com.elvavel.ntyxt.bean.MemberListResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarVolunteerActivity extends BaseRequestActivity {

    ListView listView;
    View emptyView;
    /**
     * Read by loadMembers as the request target; nothing in this class assigns it.
     */
    String requestUrl;

    DisplayImageOptions imageOptions;

    List<MemberBean> members = new ArrayList<MemberBean>();
    /**
     * With neither value changed here, every request asks for page 1 with 100 per page.
     */
    private int pageNum = 1;
    private int pageCount = 100;

    /**
     * All four collaborators are created during construction, each holding this activity.
     */
    private Handler handler = new VolunteerListHandler(this);

    private OnClickListener tabClickListener = new VolunteerTabClickListener(this);

    BaseAdapter adapter = new StarVolunteerAdapter(this);

    private OnClickListener clickListener = new VolunteerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_star_volunteer);

        // Built before initViews, whose first-tab click may already run tab code; the loading,
        // empty-URI and failure cases all show the default avatar.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .showImageOnLoading(R.drawable.default_avatar)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .build();

        initViews();
    }

    private void initViews() {
        View backButton = getBackButton();
        backButton.setOnClickListener(clickListener);
        backButton.setVisibility(View.VISIBLE);

        getTitleView().setText(R.string.label_star_volunteer);
        setLeftIcon(R.drawable.icon_rank_intro);
        getConfirmButton().setOnClickListener(clickListener);

        listView = (ListView) findViewById(R.id.list);

        emptyView = findViewById(R.id.empty_view);

        ViewGroup buttonGroup = (ViewGroup) findViewById(R.id.button_group);
        setupTabs(buttonGroup);

        listView.setOnItemClickListener(new VolunteerItemClickListener(this));

        listView.setAdapter(adapter);
    }

    final void loadMembers() {
        // Clearing and notifying first empties the visible list while the new request runs.
        members.clear();
        adapter.notifyDataSetChanged();

        Map<String, String> params = new HashMap<String, String>();
        params.put("pageCount", "" + pageCount);
        params.put("pageNum", "" + pageNum);

        initLoadingDialog(this);
        showLoadingDialog("加载中");

        sendRequest(requestUrl, params, MemberListResponse.class);
    }

    @Override
    public void onRequestFinish(BaseResponse obj) {
        Message message = handler.obtainMessage();
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Only dismisses the dialog; it leaves members and the adapter untouched.
     */
    final void onMembersLoaded() {
        dismissLoadingDialog();
    }

    private void setupTabs(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setOnClickListener(tabClickListener);

            // The listener is attached before performClick, so the first tab's click reaches
            // tabClickListener and the first tab is selected on start.
            if (i == 0)
                parent.getChildAt(i).performClick();
        }
    }
}
