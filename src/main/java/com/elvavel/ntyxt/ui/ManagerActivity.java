/*
 * Shows the managers of one league. onCreate reads the leagueId extra, attaches
 * ManagerMemberAdapter and ManagerItemClickListener in initView, then requests the list with the
 * id sent as lmid. onRequestFinish forwards the response to ManagerMemberHandler as a Message.
 * members, listView and emptyView are package-private state the helper classes built with this
 * activity can use.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.MemberBean;
import com.elvavel.ntyxt.bean.MemberListResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联盟管理员界面
 * 
 */
public class ManagerActivity extends BaseRequestActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_manager);
		// members is created before initView attaches the adapter and before the request is sent,
		// so it is not null at either point.
		members = new ArrayList<MemberBean>();
		String leagueId = this.getIntent().getStringExtra("leagueId");
		initView();
		loadMembers(leagueId);
	}

	private void initView() {
		View back = this.getBackButton();
		back.setOnClickListener(clickListener);
		back.setVisibility(View.VISIBLE);
		TextView tv = this.getTitleView();
		tv.setText(R.string.manager_title);
		listView = (ListView) this.findViewById(R.id.memberListView);
		emptyView = this.findViewById(R.id.emptyView);
		listView.setOnItemClickListener(new ManagerItemClickListener(this));
		listView.setAdapter(adapter);
	}

	BaseAdapter adapter = new ManagerMemberAdapter(this);

	private void loadMembers(String leagueId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lmid", leagueId);
		this.initLoadingDialog(this);
		this.showLoadingDialog("加载中");
		sendRequest(ApiUrls.leaderListUrl, params, MemberListResponse.class);
	}

	private final int REQUEST_CODE = 101;

	@Override
	public void onRequestFinish(BaseResponse obj) {

		// obtainMessage takes a pooled Message bound to this handler. what REQUEST_CODE (101) tags
		// the member-list result, and obj carries the response itself.
		Message message = handler.obtainMessage();
		message.obj = obj;
		message.what = REQUEST_CODE;
		handler.sendMessage(message);
	}

	private View.OnClickListener clickListener = new ManagerCloseListener(this);

	private Handler handler = new ManagerMemberHandler(this);

	List<MemberBean> members;
	ListView listView;
	View emptyView;
}
