/*
 * Runs a keyword search over one of five lists, chosen by the intent's type extra: three kinds of
 * project (0 to 2), members (3) or leagues (4). initViews builds the list and adapter for that
 * type, and a search then goes out through loadProjects, loadMembers or loadLeagues.
 * onRequestFinish posts each response to handler as a MSG_REPLACE message, and replaceResult shows
 * a fresh result set. onLoadMore and onRefresh build follow-up requests keyed on the last or first
 * loaded item, and appendResult and prependResult merge such pages at the tail or the head. The
 * steps share type, the current list, listUrl, loadMoreUrl and pageNum.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.LeagueBean;
import com.elvavel.ntyxt.bean.LeagueListResponse;
import com.elvavel.ntyxt.bean.MemberBean;
import com.elvavel.ntyxt.bean.MemberListResponse;
import com.elvavel.ntyxt.bean.ProjectBean;
import com.elvavel.ntyxt.bean.ProjectListResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.view.MyRefreshListView;
import com.elvavel.ntyxt.view.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RefreshListener so that listView can call onRefresh and onLoadMore; nearly every
 * method then branches on type to choose the list, adapter and request.
 */
public class SearchActivity extends BaseRequestActivity implements RefreshListener {
	MyRefreshListView listView;
	private View emptyView;
	private SearchProjectAdapter projectAdapter;
	private SearchMemberAdapter memberAdapter;
	private LeagueSearchAdapter leagueAdapter;
	/**
	 * Read from the lmid extra and sent as the lmid parameter in member searches, in kind 2
	 * project searches, and in project refresh or load-more whenever it is non-empty.
	 */
	private String columnId;
	List<ProjectBean> projects;
	List<MemberBean> members;
	List<LeagueBean> leagues;
	/**
	 * Only loadProjects assigns these, for the chosen kind; onRefresh reads listUrl and onLoadMore
	 * reads loadMoreUrl for the project types.
	 */
	private String listUrl, loadMoreUrl;
	private String areaCode;
	/**
	 * pageSize is both the page size sent to the server and the test for whether more may exist: a
	 * page of exactly 20 items enables pull loading, and a shorter page leaves that setting as it
	 * was. pageNum is used only for league paging.
	 */
	private int pageNum = 1, pageSize = 20;// 联盟分页加载
	DisplayImageOptions imageOptions;
	// 0.中小学生团队风采 1.青年教师 2.同行之光 3.成员 4.联盟
	int type = -1;
	/**
	 * onActivityResult adds these to the returned intent only when both are non-empty.
	 */
	String leagueId;
	String leagueName;
	/**
	 * Read from the isFormReport extra; when true, league searches filter by areaCode, and the
	 * league title uses xzlm instead of jslmfc.
	 */
	boolean isFromReport;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// With the extra missing, type stays -1, and initViews then creates no list or adapter for
		// the type-specific methods to use.
		type = getIntent().getIntExtra("type", -1);
		isFromReport = getIntent().getBooleanExtra("isFormReport", false);
		areaCode = getIntent().getStringExtra("areaCode");
		// Member rows show the man_photo drawable while loading, on an empty URI or on failure,
		// and every other type uses head_icon. Both configs decode as RGB_565 with integer
		// downsampling and cache to disc.
		if (type == 3) {
			if (null == imageOptions)
				imageOptions = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.showImageForEmptyUri(R.drawable.man_photo)
						.showImageOnFail(R.drawable.man_photo)
						.showImageOnLoading(R.drawable.man_photo)
						.resetViewBeforeLoading(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true).build();
		} else {
			if (null == imageOptions)
				imageOptions = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.showImageForEmptyUri(R.drawable.head_icon)
						.showImageOnFail(R.drawable.head_icon)
						.showImageOnLoading(R.drawable.head_icon)
						.resetViewBeforeLoading(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true).build();
		}

		View backView = getBackButton();
		backView.setOnClickListener(clickListener);
		backView.setVisibility(View.VISIBLE);

		columnId = getIntent().getStringExtra("lmid");
		initViews();
	}

	// kind 0.中小学生团队风采 1.青年教师 2.同行之光
	final void loadProjects(int kind) {
		// Sets listUrl and loadMoreUrl, which onRefresh and onLoadMore read. Pull loading starts
		// disabled and is enabled only after a result arrives, so these are set before either
		// runs. A new search starts from the newest match, so the earlier results are cleared first.
		projects.clear();
		projectAdapter.notifyDataSetChanged();
		// Kinds 0 and 2 share the zxxm URLs and differ only by the lmid filter in kind 2; kind 1
		// uses the wdzm URLs and adds code=1. Any other kind clears the list and sends nothing.
		switch (kind) {
		case 0:
			listUrl = ApiUrls.zxxmByXlUrl;
			loadMoreUrl = ApiUrls.zxxmByYxhUrl;
			Map<String, String> params = new HashMap<String, String>();
			params.put("pagesize", "" + pageSize);
			params.put("xmmc", "" + keyword);
			// The list was cleared above, so a search sends no cursor; with items, the last one's
			// bmkssj, createdtm and status would act as the cursor for the server's next page.
			if (projects.size() > 0) {
				params.put("bmkssj", projects.get(projects.size() - 1).getBmkssj());
				params.put("createdtm", projects.get(projects.size() - 1)
						.getCreatedtm());
				params.put("zxxmzt", ""
						+ projects.get(projects.size() - 1).getXmzt());
			}
			sendRequest(ApiUrls.zxxmUrl, params, ProjectListResponse.class);
			break;
		case 1:
			listUrl = ApiUrls.wdzmByXlUrl;
			loadMoreUrl = ApiUrls.wdzmByYxhUrl;
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("pagesize", "" + pageSize);
			params1.put("xmmc", "" + keyword);
			params1.put("code", "1");
			if (projects.size() > 0) {
				params1.put("bmkssj", projects.get(projects.size() - 1).getBmkssj());
				params1.put("createdtm", projects.get(projects.size() - 1)
						.getCreatedtm());
				params1.put("zxxmzt", ""
						+ projects.get(projects.size() - 1).getXmzt());
			}
			sendRequest(ApiUrls.wdzmUrl, params1, ProjectListResponse.class);
			break;
		case 2:
			listUrl = ApiUrls.zxxmByXlUrl;
			loadMoreUrl = ApiUrls.zxxmByYxhUrl;
			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("pagesize", "" + pageSize);
			params2.put("xmmc", "" + keyword);
			params2.put("lmid", columnId);
			if (projects.size() > 0) {
				params2.put("bmkssj", projects.get(projects.size() - 1).getBmkssj());
				params2.put("createdtm", projects.get(projects.size() - 1)
						.getCreatedtm());
				params2.put("zxxmzt", ""
						+ projects.get(projects.size() - 1).getXmzt());
			}
			sendRequest(ApiUrls.zxxmUrl, params2, ProjectListResponse.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the first member page for the keyword under columnId. Its page-size key is pageSize,
	 * where project requests use pagesize, and later pages are bounded by a member's jrrq in
	 * onLoadMore and onRefresh.
	 */
	final void loadMembers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		params.put("lmid", columnId);
		params.put("xm", keyword);
		sendRequest(ApiUrls.lmcyBxUrl, params, MemberListResponse.class);
	}

	final void loadLeagues() {
		pageNum = 1;
		Map<String, String> params2 = new HashMap<String, String>();
		// SSQY limits leagues to areaCode only when the screen was opened from a report and the
		// code is non-empty; onLoadMore applies the same test so every page keeps one filter.
		if (isFromReport && !TextUtils.isEmpty(areaCode))
			params2.put("SSQY", "" + areaCode);
		params2.put("pageCount", "" + pageSize);
		// Leagues page by number rather than by cursor. Each search starts at page 1 and onLoadMore
		// raises it before each request, so the first load-more asks for page 2.
		params2.put("pageNum", "" + pageNum);
		params2.put("LMMC", keyword);
		sendRequest(ApiUrls.lmListUrl, params2, LeagueListResponse.class);
	}

	/**
	 * Sent as xmmc for projects, xm for members and LMMC for leagues.
	 */
	String keyword;
	EditText searchEdit;

	private void initViews() {
		listView = (MyRefreshListView) findViewById(R.id.listview);
		View searchView = findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		emptyView = findViewById(R.id.emptyView);
		searchView.setOnClickListener(clickListener);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Types 0 to 2 share one project list and adapter and differ only in title.
		switch (type) {
		case 0:
			getTitleView().setText(R.string.zxxtstfc);
			projects = new ArrayList<ProjectBean>();
			projectAdapter = new SearchProjectAdapter(this);
			listView.setAdapter(projectAdapter);
			break;
		case 1:
			getTitleView().setText(R.string.qnjszc);
			projects = new ArrayList<ProjectBean>();
			projectAdapter = new SearchProjectAdapter(this);
			listView.setAdapter(projectAdapter);
			break;
		case 2:
			getTitleView().setText(R.string.txzg);
			projects = new ArrayList<ProjectBean>();
			projectAdapter = new SearchProjectAdapter(this);
			listView.setAdapter(projectAdapter);
			break;
		case 3:
			getTitleView().setText(R.string.xcdy);
			members = new ArrayList<MemberBean>();
			memberAdapter = new SearchMemberAdapter(this);
			listView.setAdapter(memberAdapter);
			break;
		case 4:
			if (isFromReport) {
				getTitleView().setText(R.string.xzlm);
			} else
				getTitleView().setText(R.string.jslmfc);
			leagues = new ArrayList<LeagueBean>();
			leagueAdapter = new LeagueSearchAdapter(this);
			listView.setAdapter(leagueAdapter);
			break;
		default:
			break;
		}
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setRefreshListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	private View.OnClickListener clickListener = new SearchClickListener(this);

	/**
	 * The what code set on every message that onRequestFinish posts to handler.
	 */
	private final int MSG_REPLACE = 101;

	/** 追加结果 */
	void appendResult(Object obj) {
		// A null response means the request failed: a toast is shown, the loading footer is
		// stopped and the list is left as it is. Otherwise, with pageSize 20, a page of 20 items
		// is appended and turns pull loading on, a page of 7 is appended and leaves it unchanged,
		// and empty or null data shows the no-more-data footer.
		if (null == obj) {
			Toast.makeText(SearchActivity.this, R.string.load_failed,
					Toast.LENGTH_SHORT).show();
			listView.stopLoadMore();
			return;
		}
		switch (type) {
		case 0:
		case 1:
		case 2:
			ProjectListResponse response = (ProjectListResponse) obj;
			if (response.getData() != null) {
				if (response.getData().size() == 0) {
					listView.showNoMoreData();
				} else {
					if (response.getData().size() == pageSize) {
						listView.setPullLoadEnable(true);
					}
					projects.addAll(response.getData());
					projectAdapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			} else {
				listView.showNoMoreData();
			}
			// stopLoadMore runs in each branch, whatever the data held, so the footer's loading
			// state ends.
			listView.stopLoadMore();
			break;
		case 3:
			MemberListResponse response2 = (MemberListResponse) obj;
			if (response2.getData() != null) {
				if (response2.getData().size() == 0) {
					listView.showNoMoreData();
				} else {
					if (response2.getData().size() == pageSize) {
						listView.setPullLoadEnable(true);
					}
					members.addAll(response2.getData());
					memberAdapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			} else {
				listView.showNoMoreData();
			}
			listView.stopLoadMore();
			break;
		case 4:
			LeagueListResponse resp = (LeagueListResponse) obj;
			if (resp.getData() != null) {
				if (resp.getData().size() == 0) {
					listView.showNoMoreData();
				} else {
					if (resp.getData().size() == pageSize) {
						listView.setPullLoadEnable(true);
					}
					leagues.addAll(resp.getData());
					leagueAdapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			} else {
				listView.showNoMoreData();
			}
			listView.stopLoadMore();
			break;
		}
	}

	/** 头部填充 */
	void prependResult(Object obj) {
		// A null response stops the refresh with a failure toast. Otherwise new items go in front
		// of the old ones: loaded [A, B] and a response [X, Y] give [X, Y, A, B]. Only types 0 to
		// 3 are handled here.
		if (null == obj) {
			Toast.makeText(SearchActivity.this, R.string.load_failed,
					Toast.LENGTH_SHORT).show();
			listView.stopRefresh();
			return;
		}
		switch (type) {
		case 0:
		case 1:
		case 2:
			ProjectListResponse resp = (ProjectListResponse) obj;
			// Empty or missing data leaves the list unchanged, and stopRefresh still runs.
			if (resp.getData() != null && resp.getData().size() != 0) {
				List<ProjectBean> lst = new ArrayList<ProjectBean>();
				lst.addAll(resp.getData());
				lst.addAll(projects);
				projects.clear();
				projects = null;
				// The field now points at the merged list, so the notify below happens after the
				// swap.
				projects = lst;
				projectAdapter.notifyDataSetChanged();

			}
			listView.stopRefresh();
			break;
		case 3:
			MemberListResponse resp2 = (MemberListResponse) obj;
			if (resp2.getData() != null && resp2.getData().size() != 0) {
				List<MemberBean> lst = new ArrayList<MemberBean>();
				lst.addAll(resp2.getData());
				lst.addAll(members);
				members.clear();
				members = null;
				members = lst;
				memberAdapter.notifyDataSetChanged();
			}
			listView.stopRefresh();
			break;
		}
	}

	/** 替换结果 */
	void replaceResult(Object obj) {
		// Each branch clears the current list first, so a failed, empty or dataless response
		// leaves the empty view in place of rows from an earlier search. Non-empty data replaces
		// the project or member field with the response's own list, while leagues are copied into
		// the existing list.
		switch (type) {
		case 0:
		case 1:
		case 2:
			projects.clear();
			if (null == obj) {
				Toast.makeText(SearchActivity.this, R.string.load_failed,
						Toast.LENGTH_SHORT).show();
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				ProjectListResponse response = (ProjectListResponse) obj;
				if (response.getData() != null) {
					if (response.getData().size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						// Only a full first page enables pull loading: 20 of 20 turns it on, while
						// 12 of 20 leaves the setting unchanged.
						if (response.getData().size() == pageSize) {
							listView.setPullLoadEnable(true);
						}
						projects = response.getData();
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			projectAdapter.notifyDataSetChanged();
			break;
		case 3:
			members.clear();
			if (null == obj) {
				Toast.makeText(SearchActivity.this, R.string.load_failed,
						Toast.LENGTH_SHORT).show();
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				MemberListResponse response2 = (MemberListResponse) obj;
				if (response2.getData() != null) {
					if (response2.getData().size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						if (response2.getData().size() == pageSize) {
							listView.setPullLoadEnable(true);
						}
						members = response2.getData();
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			memberAdapter.notifyDataSetChanged();
			break;
		case 4:
			leagues.clear();
			if (null == obj) {
				Toast.makeText(SearchActivity.this, R.string.load_failed,
						Toast.LENGTH_SHORT).show();
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				LeagueListResponse response = (LeagueListResponse) obj;
				if (response.getData() != null) {
					if (response.getData().size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						if (response.getData().size() == pageSize) {
							listView.setPullLoadEnable(true);
						}
						leagues.addAll(response.getData());
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			leagueAdapter.notifyDataSetChanged();
			break;
		}
		// The loading dialog is dismissed after any outcome, failure included.
		dismissLoadingDialog();
	}

	Handler handler = new SearchHandler(this);

	@Override
	public void onRequestFinish(BaseResponse obj) {
		// The response is not handled here but wrapped in a message with what set to MSG_REPLACE
		// and passed to handler.
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		msg.what = MSG_REPLACE;
		handler.sendMessage(msg);
	}

	@Override
	public void onRefresh() {
		switch (type) {
		case 0:
		case 1:
		case 2:
			// For the project types, lmid is added whenever columnId is non-empty and code=1
			// whenever type is 1; with an empty list no bound is sent.
			Map<String, String> map = new HashMap<String, String>();
			map.put("pagesize", "" + pageSize);
			map.put("xmmc", "" + keyword);
			if (!TextUtils.isEmpty(columnId))
				map.put("lmid", "" + columnId);
			if (type == 1)
				map.put("code", "1");
			if (projects.size() > 0) {
				// 刷新以第一条数据为界
				map.put("bmkssj", projects.get(0).getBmkssj());
				map.put("createdtm", projects.get(0).getCreatedtm());
				map.put("zxxmzt", "" + projects.get(0).getXmzt());
			}
			JsonRequestThread thread = new JsonRequestThread(listUrl,
					new SearchProjectRefreshCallback(this), map,
					ProjectListResponse.class);
			MyApplication.getInstance().getRequestQueue().execute(thread);
			break;
		case 3:
			Map<String, String> params = new HashMap<String, String>();
			params.put("pageSize", "" + pageSize);
			// members.get(0) needs at least one loaded member; the first member's jrrq bounds the
			// refresh sent to lmcyBsUrl.
			params.put("jrrq", members.get(0).getJrrq());
			params.put("lmid", columnId);
			params.put("xm", keyword);
			JsonRequestThread thread2 = new JsonRequestThread(ApiUrls.lmcyBsUrl,
					new SearchMemberRefreshCallback(this), params,
					MemberListResponse.class);
			MyApplication.getInstance().getRequestQueue().execute(thread2);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (type) {
		case 0:
		case 1:
		case 2:
			Map<String, String> map = new HashMap<String, String>();
			map.put("pagesize", "" + pageSize);
			map.put("xmmc", "" + keyword);
			if (!TextUtils.isEmpty(columnId))
				map.put("lmid", "" + columnId);
			if (type == 1)
				map.put("code", "1");
			// The last item's bmkssj, createdtm and zxxmzt mark where the next page starts.
			if (projects.size() > 0) {
				// 加载更多以最后一条数据为界
				map.put("bmkssj", projects.get(projects.size() - 1).getBmkssj());
				map.put("createdtm", projects.get(projects.size() - 1)
						.getCreatedtm());
				map.put("zxxmzt", ""
						+ projects.get(projects.size() - 1).getXmzt());
			}
			JsonRequestThread thread = new JsonRequestThread(loadMoreUrl,
					new SearchMorePageCallback(this), map,
					ProjectListResponse.class);
			MyApplication.getInstance().getRequestQueue().execute(thread);
			break;
		case 3:
			Map<String, String> params = new HashMap<String, String>();
			params.put("pageSize", "" + pageSize);
			// Member paging reuses lmcyBxUrl, the first-page URL, bounded by the last member's
			// jrrq; this too needs a non-empty list.
			params.put("jrrq", members.get(members.size() - 1).getJrrq());
			params.put("lmid", columnId);
			params.put("xm", keyword);
			JsonRequestThread thread2 = new JsonRequestThread(
					ApiUrls.lmcyBxUrl, new SearchNextPageCallback(this),
					params, MemberListResponse.class);
			MyApplication.getInstance().getRequestQueue().execute(thread2);
			break;
		case 4:
			// 分页加载联盟
			pageNum++;
			Map<String, String> params2 = new HashMap<String, String>();
			if (isFromReport && !TextUtils.isEmpty(areaCode))
				params2.put("SSQY", "" + areaCode);
			params2.put("pageCount", "" + pageSize);
			params2.put("pageNum", "" + pageNum);
			params2.put("LMMC", keyword);
			// pageNum has already been raised, so it counts the page asked for even if this
			// request fails.
			JsonRequestThread thread3 = new JsonRequestThread(ApiUrls.lmListUrl,
					new SearchSilentCallback(this), params2,
					LeagueListResponse.class);
			MyApplication.getInstance().getRequestQueue().execute(thread3);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 300 from a child screen is passed on to this screen's caller with the same
		// code. The league extras are added only when both are set, and then this screen closes.
		if (resultCode == 300) {
			if (!TextUtils.isEmpty(leagueId) && !TextUtils.isEmpty(leagueName)) {
				data.putExtra("leagueId", leagueId);
				data.putExtra("leagueName", leagueName);

			}
			setResult(300, data);
			finish();
		}
	}

	@Override
	public void finish() {
		((InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								searchEdit.getWindowToken(), 0);
		super.finish();
		overridePendingTransition(R.anim.no_anim, R.anim.push_down_out);
	}
}
