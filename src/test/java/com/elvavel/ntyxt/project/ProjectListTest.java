/*
 * Opens ServiceProjectActivity in its four list modes, chosen by the type extra, and checks the
 * rows against the project data the tests seed. It also checks the request paths and parameters
 * that store() recorded. Each test starts from a reset app and fresh data, then waits for rows
 * before asserting, because pages arrive after the screen opens. Paging is traced through the
 * cursor parameters of the ByYxh (older) and ByXl (newer) requests. Filters are traced through the
 * popup option list, and navigation through the intents the screen starts.
 */
package com.elvavel.ntyxt.project;

import static com.elvavel.ntyxt.project.P.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Call;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.ui.SearchActivity;
import com.elvavel.ntyxt.ui.ServiceProjectActivity;
import com.elvavel.ntyxt.ui.ServiceProjectDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The project lists (four modes), their pages and cursors, the three filters, search and a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

	/**
	 * Base path of the project-list request. The bare path is the first load and every filter
	 * reload; ByYxh is appended for the older page and ByXl for the pull.
	 */
	private static final String ZXXM = "/phone/xmgl/getZxxm";

	@Before
	public void setUp() {
		AppTestSupport.reset();
		data();
	}

	/**
	 * Passes the mode in the type extra (0 latest, 1 mine, 2 sign-ups, 3 a league's projects, as
	 * the tests use them) and the league id in lmid, which is null for every mode but 3.
	 */
	private static ServiceProjectActivity list(int type, String lmid) {
		return open(ServiceProjectActivity.class, new Intent().putExtra("type", type).putExtra("lmid", lmid));
	}

	private static ListView listView(ServiceProjectActivity a) {
		return (ListView) a.findViewById(R.id.activity_service_project_list_listview);
	}

	@Test
	public void latestProjectsPageOlderAndNewerWithTheCursor() {
		ServiceProjectActivity a = list(0, null);
		ListView list = listView(a);
		// The first page holds 20 rows, and the order puts xm01 first.
		waitFor(() -> rows(list) == 20);
		assertEquals(str(R.string.rm_zxxmlb), ((TextView) a.findViewById(R.id.titleView)).getText().toString());
		View first = row(list, 0);
		ProjectApi.Project p = data().projects.get("xm01");
		assertEquals(p.xmmc, text(first, R.id.layout_service_list_item_name));
		assertEquals(p.lmmc, text(first, R.id.layout_service_list_item_column));
		assertEquals(data().dictName("1009", p.szdq), text(first, R.id.layout_service_list_item_region));
		assertEquals(data().dictName("1008", p.xmfl), text(first, R.id.layout_service_list_item_category));
		// The status image is matched by the drawable resource it was created from, as recorded by
		// Robolectric's shadow.
		assertEquals(R.drawable.service_validate_icon,
				shadowOf(((android.widget.ImageView) first.findViewById(R.id.layout_service_list_item_status)).getDrawable()).getCreatedFromResId());

		// Load more sends one ByYxh request whose cursor is the last shown row, xm20 (row 19): its
		// bmkssj and createdtm. The three remaining projects arrive, giving 23 rows.
		loadMore(list);
		waitFor(() -> rows(list) == 23);
		Call older = store().calls(ZXXM + "ByYxh").get(0);
		assertEquals(data().projects.get("xm20").bmkssj, older.param("bmkssj"));
		assertEquals(data().projects.get("xm20").createdtm, older.param("createdtm"));
		assertEquals("5", older.param("zxxmzt"));
		// The name view's tag carries the project fid, so row 20, the first of the older page,
		// must be xm21.
		assertEquals("xm21", ((TextView) row(list, 20).findViewById(R.id.layout_service_list_item_name)).getTag());
		// A second load more still sends a request, two ByYxh calls in all, but adds no rows. The
		// footer, the adapter's last item, then shows the no-more hint.
		loadMore(list);
		calls(ZXXM + "ByYxh", 2);
		assertEquals(23, rows(list));
		assertEquals(str(R.string.xlistview_footer_hint_no_more),
				text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.xlistview_footer_hint_textview));

		// This project is added only to the data, with a later bmkssj than xm01, so it can appear
		// only through the pull.
		ProjectApi.Project newer = new ProjectApi.Project();
		newer.fid = "xm99";
		newer.xmmc = "新年联欢志愿服务";
		newer.lmmc = p.lmmc;
		newer.szdq = p.szdq;
		newer.xmfl = p.xmfl;
		newer.bmkssj = "2026-12-15 08:00:00";
		newer.createdtm = "2026-12-14 08:00:00";
		data().projects.put(newer.fid, newer);
		// The pull sends ByXl with the top row's bmkssj (xm01) as its cursor and inserts the new
		// row above it, giving 24.
		pull(list);
		waitFor(() -> rows(list) == 24);
		assertEquals(p.bmkssj, store().calls(ZXXM + "ByXl").get(0).param("bmkssj"));
		assertEquals("新年联欢志愿服务", text(row(list, 0), R.id.layout_service_list_item_name));
		assertEquals(p.xmmc, text(row(list, 1), R.id.layout_service_list_item_name));
	}

	@Test
	public void filtersRelabelTheirButtonAndReloadAndAllRestoresIt() {
		ServiceProjectActivity a = list(0, null);
		ListView list = listView(a);
		// Three dictionary requests are expected when the screen opens.
		calls("/phone/xmgl/getdictionaryByFcode", 3);
		waitFor(() -> rows(list) == 20);
		View district = a.findViewById(R.id.activity_service_project_filter_district_button);
		// The label is the first child of the button's first child.
		TextView label = (TextView) ((ViewGroup) ((ViewGroup) district).getChildAt(0)).getChildAt(0);
		String defaultLabel = label.getText().toString();

		district.performClick();
		// The options come from the latest popup window the application showed, so they belong to
		// the filter just clicked.
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.activity_service_project_list_item_option_list);
		assertEquals(6, options.getAdapter().getCount());
		assertEquals("全部", text(options.getAdapter().getView(0, null, options), R.id.layout_service_list_item_name));
		View chongchuan = options.getAdapter().getView(1, null, options);
		// Choosing option 1 relabels and recolors the button and reloads. The second bare request
		// carries the chosen szdq, and every returned row shows that district.
		options.performItemClick(chongchuan, 1, 0);
		assertEquals("崇川区", label.getText().toString());
		assertEquals(0xffea3143, label.getCurrentTextColor());
		calls(ZXXM, 2);
		assertEquals("320602", store().calls(ZXXM).get(1).param("szdq"));
		// The filtered result must be non-empty and shorter than one full page of 20.
		waitFor(() -> rows(list) > 0 && rows(list) < 20);
		for (int i = 0; i < rows(list); i++) assertEquals("崇川区", text(row(list, i), R.id.layout_service_list_item_region));

		// The options list captured from the first popup is reused, so the filters are expected to
		// fill the same list view.
		district.performClick();
		// Option 0 restores the all label and the default color, and the third request goes out
		// with no szdq.
		options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
		assertEquals(str(R.string.project_fliter_all), label.getText().toString());
		assertEquals(0xff8d8d8d, label.getCurrentTextColor());
		calls(ZXXM, 3);
		assertNull(store().calls(ZXXM).get(2).param("szdq"));
		waitFor(() -> rows(list) == 20);

		a.findViewById(R.id.activity_service_project_filter_project_state_button).performClick();
		options.performItemClick(options.getAdapter().getView(2, null, options), 2, 0); // 进行中
		calls(ZXXM, 4);
		assertEquals("4", store().calls(ZXXM).get(3).param("xmzt"));
		waitFor(() -> rows(list) == 4);
	}

	@Test
	public void myProjectsListMySignUpsAndTheirOwnModeSendsCodeZero() {
		// Two sign-ups are added for this member with 0 and 1 as the fifth argument. Mode 1 lists
		// both, and mode 2 lists only xm03, the one added with 0.
		String me = member(10).fid;
		data().add("xm03", me, "王芳", null, 0, "2026-12-01 10:00:00");
		data().add("xm07", me, "王芳", null, 1, "2026-12-01 10:00:00");
		ServiceProjectActivity mine = list(1, null);
		waitFor(() -> rows(listView(mine)) == 2);
		// Both modes call getWdzm: mode 1 sends code "1" in the first call and mode 2 sends code
		// "0" in the second.
		assertEquals("1", store().calls("/phone/xmgl/getWdzm").get(0).param("code"));

		ServiceProjectActivity signUps = list(2, null);
		waitFor(() -> rows(listView(signUps)) == 1);
		assertEquals("0", store().calls("/phone/xmgl/getWdzm").get(1).param("code"));
		assertEquals(View.GONE, signUps.findViewById(R.id.activity_service_project_filter_project_type_button).getVisibility());
		assertEquals(data().projects.get("xm03").xmmc, text(row(listView(signUps), 0), R.id.layout_service_list_item_name));
		click(signUps, R.id.activity_service_project_new_button);
		assertEquals(1, shadowOf(signUps).getNextStartedActivity().getIntExtra("type", -1)); // searched as type 1
	}

	@Test
	public void aLeaguesProjectsSearchWithinTheLeagueAndARowOpensItsDetail() {
		// The league id is taken from a seeded project, and the row count must equal the number of
		// seeded projects with that lmid.
		String lmid = data().projects.get("xm02").lmid;
		ServiceProjectActivity a = list(3, lmid);
		ListView list = listView(a);
		waitFor(() -> rows(list) > 0);
		assertEquals(lmid, store().calls(ZXXM).get(0).param("lmid"));
		int own = 0;
		for (ProjectApi.Project p : data().projects.values()) if (p.lmid.equals(lmid)) own++;
		assertEquals(own, rows(list));

		// In league mode the new button opens SearchActivity with type 2 and the same lmid.
		click(a, R.id.activity_service_project_new_button);
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(2, search.getIntExtra("type", -1));
		assertEquals(lmid, search.getStringExtra("lmid"));

		// Tapping a row opens the detail with the row's tag as xmid and the list's mode, 3, as
		// type.
		tapRow(list, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ServiceProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((TextView) row(list, 0).findViewById(R.id.layout_service_list_item_name)).getTag(), detail.getStringExtra("xmid"));
		assertEquals(3, detail.getIntExtra("type", -1));

		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	@Test
	public void anEmptyListShowsItsHint() {
		// With no projects the empty hint is shown and the list view is hidden.
		data().projects.clear();
		ServiceProjectActivity a = list(0, null);
		waitFor(() -> a.findViewById(R.id.activity_service_project_list_empty_hint).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, listView(a).getVisibility());
	}
}
