/*
 * Lets the user pick an area one level at a time. With no "areas" extra, it fetches the top level
 * from the server with code 3030, and the reply goes to the handler. With a parent AreaBean, it
 * shows that parent's sub-areas taken from the extra and titles the screen by level. Item taps go
 * to AreaTreeItemClickListener, and a 116 result from a deeper screen is passed back up.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.AreaBean;
import com.elvavel.ntyxt.bean.AreaResponse;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持多级地区选择.
 * 
 */
public class AreaTreeActivity extends BaseRequestActivity {

    ListView listView;

    ArrayList<AreaBean> areas = null;

    View emptyView;

    String areaName;

    String areaCode;
    // 地区层级
    int level = 0;

    private Handler handler = new AreaTreeHandler(this);

    private View.OnClickListener clickListener = new AreaTreeBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.areas);

        View backButton = getBackButton();

        backButton.setOnClickListener(clickListener);
        backButton.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.select_area);
        Intent intent = getIntent();
        level = intent.getIntExtra("level", 0);
        areaName = intent.getStringExtra("name");
        // Null extras become empty strings, so later code always has a non-null name and code.
        areaName = areaName == null ? "" : areaName;
        areaCode = intent.getStringExtra("code");
        areaCode = areaCode == null ? "" : areaCode;
        AreaBean parentArea = (AreaBean) getIntent().getSerializableExtra("areas");
        initViews();
        // Having no parent means this is the top level: the list starts empty and is filled from
        // the request.
        if (parentArea == null) {
            areas = new ArrayList<AreaBean>();
            loadAreas();
        } else {
            // Level 1 is titled city and level 2 area. Any other level keeps the select-area
            // title, and areas stays null.
            switch (level) {
                case 1:
                    areas = parentArea.getSubtreedictionaryvos();
                    getTitleView().setText(R.string.city);
                    break;
                case 2:
                    areas = parentArea.getSubtreedictionaryvos();
                    getTitleView().setText(R.string.area);
                    break;

                default:
                    break;
            }
            AreaTreeAdapter adapter = new AreaTreeAdapter(this);
            listView.setAdapter(adapter);
        }

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty_view);
        listView.setOnItemClickListener(new AreaTreeItemClickListener(this));
    }

    /**
     * 加载地区信息.
     */
    private void loadAreas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fcode", "3030");
        initLoadingDialog(this);
        showLoadingDialog("加载中");
        sendRequest(ApiUrls.userDictUrl, params, AreaResponse.class);
    }

    @Override
    public void onRequestFinish(BaseResponse obj) {
        Message msg = handler.obtainMessage();
        msg.obj = obj;
        msg.what = 3030;
        handler.sendMessage(msg);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 116 result is relayed with the same data and this screen finishes, so a stack of these
        // screens unwinds to the first caller in one pass. AddUserInfoActivity reads that code and
        // the "name" and "code" extras.
        if (resultCode == 116) {
            // 选中地区
            setResult(116, data);
            finish();
        }
    }

}
