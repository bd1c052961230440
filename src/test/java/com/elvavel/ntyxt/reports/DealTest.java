/*
 * Exercises a leader's side of reports: DealListActivity's three tabs, paging, and reloads after a
 * pull, a result or a push. It also covers DealInfoDetailEditActivity's handling, transfer,
 * attachments and leaving with an unsent remark. Reports are seeded with report() and read back
 * afterwards, so assertions see clzt, clnr, zbzt and handlerId as the screens left them. Intents
 * are followed with next(), and results are fed back with receiveResult using code 300, the code
 * the screens use.
 */
package com.elvavel.ntyxt.reports;

import static com.elvavel.ntyxt.reports.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.ReportApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.AreaListActivity;
import com.elvavel.ntyxt.ui.DealInfoDetailEditActivity;
import com.elvavel.ntyxt.ui.DealListActivity;
import com.elvavel.ntyxt.ui.MineCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A leader's reports to handle, handling one and transferring one (issue 9, jobs 5-6). */
@RunWith(RobolectricTestRunner.class)
public class DealTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	/**
	 * Seeds a report that is already transferred: zbzt 1, transferredBy the leader and handlerId
	 * leader2, which places it in the third tab.
	 */
	private static ReportApi.Report transferredByLeader(Store.User reporter, String title) {
		ReportApi.Report r = report(reporter, title);
		r.zbzt = 1;
		r.transferredBy = leagues().leader.fid;
		r.handlerId = leagues().leader2.fid;
		return r;
	}

	@Test
	public void tabsListByStatePageAndReloadOnAPush() {
		login("zhangwei");
		Store.User member = store().user("member01");
		// 22 pending reports make a page of 20 plus two. One handled and one transferred report
		// are also seeded and must stay out of the first tab.
		for (int i = 1; i <= 22; i++) report(member, "待处理" + i);
		report(member, "已处理").clzt = 1;
		transferredByLeader(member, "已转办1");
		DealListActivity a = open(DealListActivity.class, new Intent());
		AdapterView<?> list = a.findViewById(R.id.reportListView);
		waitFor(() -> rows(list) == 20);
		// Newest first, so page one starts at 待处理22 and the second page ends with 待处理1.
		assertEquals("待处理22", row(list, 0).getSbbt());
		tapFooter(list);
		waitFor(() -> rows(list) == 22);
		assertEquals("待处理1", row(list, 21).getSbbt());
		// A later report appears on top after the refresh, giving 23 rows.
		report(member, "新上报");
		a.onRefresh(); // the list's pull
		waitFor(() -> rows(list) == 23);
		assertEquals("新上报", row(list, 0).getSbbt());

		// Row 1 opens the edit screen in type 0 with the row's fid, and a 300 result from it
		// reloads the list to a first page of 20.
		tapRow(list, 1);
		Intent detail = next(DealInfoDetailEditActivity.class);
		assertEquals(row(list, 1).getFid(), detail.getStringExtra("fid"));
		assertEquals(0, detail.getIntExtra("type", -1));
		shadowOf(a).receiveResult(detail, 300, null); // handled there
		scroll(list); // before the reload's reply
		waitFor(() -> rows(list) == 20 && "新上报".equals(row(list, 0).getSbbt()));
		// A push about a new report, with its JSON in EXTRA_EXTRA, also reloads the first tab.
		// Idling the main looper delivers the broadcast before the scroll.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.elvavel.ntyxt")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "您有新的上报")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"userids\":\"" + leagues().leader2.fid + "\",\"type\":1,\"sbxxid\":\"x\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		scroll(list); // before the reload's reply
		waitFor(() -> rows(list) == 20 && "新上报".equals(row(list, 0).getSbbt()));

		ViewGroup tabs = a.findViewById(R.id.tabsView);
		// Tab 1 lists handled reports and tab 2 transferred ones, and each is fetched again when
		// its tab is clicked.
		tabs.getChildAt(1).performClick();
		waitFor(() -> rows(list) == 2 && "已处理".equals(row(list, 0).getSbbt())); // and the seeded one he handled
		tabs.getChildAt(2).performClick();
		waitFor(() -> rows(list) == 2 && "已转办1".equals(row(list, 0).getSbbt()));
		// A push while tab 2 is shown reloads that tab, so the new transferred report comes first
		// among three.
		transferredByLeader(member, "已转办2");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		waitFor(() -> rows(list) == 3 && "已转办2".equals(row(list, 0).getSbbt()));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	@Test
	public void eachTabHasItsOwnEmptyText() {
		login("member01");
		DealListActivity a = open(DealListActivity.class, new Intent());
		ViewGroup tabs = a.findViewById(R.id.tabsView);
		// member01 has nothing to handle, so each tab shows the empty view with its own string.
		// want is declared inside the loop so the lambda captures an effectively final value
		// instead of i.
		int[] texts = {R.string.list_empty_pending, R.string.list_empty_processed, R.string.list_empty_confirmed};
		for (int i = 0; i < 3; i++) {
			tabs.getChildAt(i).performClick();
			String want = str(texts[i]);
			waitFor(() -> shown(a, R.id.emptyView) && text(a, R.id.emptyText).equals(want));
		}
	}

	@Test
	public void handlingNeedsARemarkThenClosesWithResult300() {
		login("zhangwei");
		Store.User member = store().user("member01");
		ReportApi.Report r = report(member, "路灯损坏");
		DealInfoDetailEditActivity a = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", r.fid));
		waitFor(() -> text(a, R.id.reportTitle).equals("路灯损坏"));
		assertEquals(member.xm, text(a, R.id.reportProvider));
		assertEquals(str(R.string.to_be_deal), text(a, R.id.titleView));
		// The call button opens the reporter's card with userType 4.
		click(a, R.id.reportReceiverCall);
		Intent card = next(MineCardActivity.class);
		assertEquals(member.fid, card.getStringExtra("userid"));
		assertEquals(4, card.getIntExtra("userType", 0));

		// An empty remark only produces a toast. With a remark a confirmation dialog comes first,
		// and accepting it saves clzt 1 and clnr, sets result 300 and finishes.
		click(a, R.id.remarkSummit);
		assertEquals(str(R.string.please_input_remark), toast());
		type(a, R.id.remark, "已修好");
		click(a, R.id.remarkSummit);
		assertEquals(str(R.string.ensure_commit_remark), dialog(true));
		assertEquals("处理成功", toast());
		assertTrue(a.isFinishing());
		assertEquals(300, shadowOf(a).getResultCode());
		assertEquals(1, r.clzt);
		assertEquals("已修好", r.clnr);

		// Reopening the handled report and submitting again overwrites clnr.
		DealInfoDetailEditActivity again = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", r.fid));
		waitFor(() -> text(again, R.id.reportTitle).equals("路灯损坏"));
		click(again, R.id.confirmButton); // a handled report's title button opens the remark again
		type(again, R.id.remark, "已更换灯泡");
		click(again, R.id.remarkSummit);
		dialog(true);
		assertEquals("处理成功", toast());
		assertEquals("已更换灯泡", r.clnr);
	}

	@Test
	public void aReportTransferredMeanwhileShowsTheServersMessageAndStays() {
		login("zhangwei");
		ReportApi.Report r = report(store().user("member01"), "井盖缺失");
		DealInfoDetailEditActivity a = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", r.fid));
		waitFor(() -> text(a, R.id.reportTitle).equals("井盖缺失"));
		// The handler changes after the screen has loaded, so the submit is refused. The server's
		// message is shown, and the screen stays open without result 300.
		r.handlerId = leagues().leader2.fid;
		type(a, R.id.remark, "已处理");
		click(a, R.id.remarkSummit);
		dialog(true);
		assertEquals("您不是该上报的处理人", toast());
		assertFalse(a.isFinishing());
		assertNotEquals(300, shadowOf(a).getResultCode());
	}

	@Test
	public void aDetailOpenedOverAnotherKeepsItsOwnPhotos() {
		login("zhangwei");
		Store.User member = store().user("member01");
		ReportApi.Report one = report(member, "一张照片"), two = report(member, "两张照片");
		// two is listed twice, so one gets one attachment and two gets two, with fids built from
		// the list size (f0, then f0 and f1).
		for (ReportApi.Report r : new ReportApi.Report[]{one, two, two}) {
			r.attachments.add(Store.row("fid", "f" + r.attachments.size(), "fileserverpath", store().fileServerPath(),
					"filepath", store().saveFile("a.png", Store.png(0x00FF00))));
		}
		DealInfoDetailEditActivity a = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", one.fid));
		waitFor(() -> text(a, R.id.reportTitle).equals("一张照片"));
		// Opening b while a is alive must leave a's grid at one photo and give b two.
		DealInfoDetailEditActivity b = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", two.fid));
		waitFor(() -> text(b, R.id.reportTitle).equals("两张照片"));
		assertEquals(1, ((GridView) a.findViewById(R.id.attachmentView)).getAdapter().getCount());
		assertEquals(2, ((GridView) b.findViewById(R.id.attachmentView)).getAdapter().getCount());
	}

	@Test
	public void transferGoesToTheChosenLeaderAndBackWithARemarkAsksFirst() {
		login("zhangwei");
		ReportApi.Report r = report(store().user("member01"), "垃圾堆放");
		DealInfoDetailEditActivity a = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", r.fid));
		waitFor(() -> text(a, R.id.reportTitle).equals("垃圾堆放"));
		// An unhandled report shows the interim hint, and its title button opens AreaListActivity
		// in type 2 to pick who takes it.
		assertEquals(str(R.string.title_edit_interim_report), text(a, R.id.hintText));
		click(a, R.id.confirmButton);
		Intent pick = next(AreaListActivity.class);
		assertEquals(2, pick.getIntExtra("type", 0));
		// The picked league and user come back with result 300. The transfer sets zbzt 1 and
		// handlerId to leader2, and the screen finishes.
		shadowOf(a).receiveResult(pick, 300, new Intent().putExtra("leagueId", leagues().top.fid)
				.putExtra("userId", leagues().leader2.fid));
		assertEquals("转办成功", toast());
		assertTrue(a.isFinishing());
		assertEquals(1, r.zbzt);
		assertEquals(leagues().leader2.fid, r.handlerId);

		ReportApi.Report other = report(store().user("member02"), "噪音扰民");
		DealInfoDetailEditActivity b = open(DealInfoDetailEditActivity.class, new Intent().putExtra("fid", other.fid));
		waitFor(() -> text(b, R.id.reportTitle).equals("噪音扰民"));
		// With a remark typed but not sent, back asks first. Accepting closes the screen, and the
		// report stays unhandled with clzt 0.
		type(b, R.id.remark, "处理中");
		click(b, R.id.backButton);
		assertFalse(b.isFinishing());
		assertEquals(str(R.string.issue_dismiss_confirm), dialog(true));
		assertTrue(b.isFinishing());
		assertEquals(0, other.clzt);
	}
}
