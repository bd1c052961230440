/*
 * Drives the report screens end to end under Robolectric, acting as a user would through the
 * Screens helpers. Each test logs in a seeded user through the login screen, seeds reports in the
 * Store and opens one activity. Requests finish on background threads, so every check on loaded
 * data goes through waitFor. Launched screens are read back in start order with next(), and
 * results are handed back by hand with receiveResult.
 */
package com.elvavel.ntyxt.reports;

import static com.elvavel.ntyxt.reports.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.album.PreviewImageActivity;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.server.ReportApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.AreaListActivity;
import com.elvavel.ntyxt.ui.DealListActivity;
import com.elvavel.ntyxt.ui.LoginActivity;
import com.elvavel.ntyxt.ui.MainActivity;
import com.elvavel.ntyxt.ui.PreviewImageTextActivity;
import com.elvavel.ntyxt.ui.ReportInfoActivity;
import com.elvavel.ntyxt.ui.ReportInfoDetailEditActivity;
import com.elvavel.ntyxt.ui.ReportListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The report menu, my reports, a new report with photos, a report's detail (issue 9, jobs 1-4). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Holds the picked photo files; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	/**
	 * Walks the home tile through each kind of user: logged out gets a dialog, a user in no league
	 * gets a toast, member01 goes straight to its own reports, and zhangwei gets the menu.
	 */
	@Test
	public void homeTileOpensTheReportScreenOfTheUsersRole() {
		MainActivity main = open(MainActivity.class, new Intent());
		// Drops what opening MainActivity launched, so the next() calls below see only the tile's
		// launches.
		forgetStarted();
		click(main, R.id.report_info);
		// dialog(false) reads the not-logged-in message without pressing confirm.
		assertEquals(str(R.string.info_report_not_login), dialog(false));

		Store.User outsider = store().addUser("wangwu", "123456");
		outsider.xm = "王五";
		login("wangwu");
		click(main, R.id.report_info);
		assertEquals("信息上报是联盟志愿者功能，快去加入联盟吧！", toast());

		// The same MainActivity is tapped after each login, so the tile decides by who is logged
		// in at tap time.
		login("member01");
		click(main, R.id.report_info);
		next(ReportListActivity.class);

		login("zhangwei");
		click(main, R.id.report_info);
		ReportInfoActivity menu = open(ReportInfoActivity.class, next(ReportInfoActivity.class));
		click(menu, R.id.my_info);
		next(ReportListActivity.class);
		click(menu, R.id.leader_report);
		next(DealListActivity.class);
		click(menu, R.id.backButton);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void myReportsPageByTheTimeCursorAndReloadAfterANewReport() {
		Store.User me = login("member01");
		// Made oldest first, so 上报23 is newest and heads the list, and the first page of 20 runs
		// from 上报23 down to 上报4.
		for (int i = 1; i <= 23; i++) report(me, "上报" + i);
		// Made by member02, so it must not show: the counts below stay at 23, not 24.
		report(store().user("member02"), "别人的上报");
		ReportListActivity a = open(ReportListActivity.class, new Intent());
		AdapterView<?> list = a.findViewById(R.id.pull_refresh_list);
		waitFor(() -> rows(list) == 20);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(shown(a, R.id.empty_view));
		assertEquals("上报23", row(list, 0).getSbbt());
		// The second page holds the 3 reports older than 上报4, so rows grow from 20 to 23 and end
		// with 上报1.
		tapFooter(list);
		waitFor(() -> rows(list) == 23);
		assertEquals("上报1", row(list, 22).getSbbt());
		// A third load finds nothing older: the footer shows the no-more hint and no row is added.
		tapFooter(list);
		waitFor(() -> footer(list).equals(str(R.string.xlistview_footer_hint_no_more)));
		assertEquals(23, rows(list));

		tapRow(list, 22);
		assertEquals(row(list, 22).getFid(), next(ReportInfoDetailEditActivity.class).getStringExtra("fid"));

		click(a, R.id.confirmButton);
		Intent edit = next(ReportInfoDetailEditActivity.class);
		assertTrue(edit.getBooleanExtra("isEdit", false));
		report(me, "上报24");
		// 300 is the code the edit screen returns after a successful submit (see the new-report
		// test); on it the list reloads.
		shadowOf(a).receiveResult(edit, 300, null);
		scroll(list); // before the reload's reply
		// Exactly 20 rows headed by 上报24 means the reload replaced the 23 old rows with the newest
		// page, and the scroll while it was pending pulled in no extra page.
		waitFor(() -> rows(list) == 20 && "上报24".equals(row(list, 0).getSbbt()));
	}

	@Test
	public void anExpiredSessionOnLoadMoreGoesToTheLoginScreen() {
		Store.User me = login("member01");
		// 20 reports fill the first page exactly, so load-more is the first request after the
		// sessions expire.
		for (int i = 1; i <= 20; i++) report(me, "上报" + i);
		ReportListActivity a = open(ReportListActivity.class, new Intent());
		AdapterView<?> list = a.findViewById(R.id.pull_refresh_list);
		waitFor(() -> rows(list) == 20);
		store().expireSessions();
		tapFooter(list);
		waitFor(() -> !MyApplication.getInstance().isLogin());
		// The login screen gets the reason through the loginTimeOut extra.
		assertTrue(next(LoginActivity.class).getBooleanExtra("loginTimeOut", false));
	}

	@Test
	public void noReportsShowTheEmptyView() {
		login("member01");
		ReportListActivity a = open(ReportListActivity.class, new Intent());
		waitFor(() -> shown(a, R.id.empty_view));
		assertFalse(shown(a, R.id.pull_refresh_list));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	@Test
	public void newReportWithReceiverAndPhotosIsStoredForTheReceiver() throws Exception {
		Store.User me = login("member01");
		ReportInfoDetailEditActivity a = open(ReportInfoDetailEditActivity.class, new Intent().putExtra("isEdit", true));
		click(a, R.id.select_report_user_btn);
		Intent pick = next(AreaListActivity.class);
		assertEquals(2, pick.getIntExtra("type", 0));
		// The picker's reply carries the chosen receiver and league; the screen shows both names.
		shadowOf(a).receiveResult(pick, 300, new Intent().putExtra("userId", leagues().leader.fid).putExtra("userName", "张伟")
				.putExtra("leagueId", leagues().top.fid).putExtra("leagueName", leagues().top.lmmc));
		assertEquals("张伟", text(a, R.id.un_per_name));
		assertEquals(leagues().top.lmmc, text(a, R.id.un_per_league_name));

		GridView grid = a.findViewById(R.id.pic_grid);
		// With no photos the grid holds only its add cell, so row 0 opens the album.
		tapRow(grid, 0);
		Intent album = next(ShowAllPhotoActivity.class);
		assertEquals(6, album.getIntExtra("count", 0));
		File[] photos = {tmp.newFile("p0.png"), tmp.newFile("p1.png")};
		for (int i = 0; i < 2; i++) Files.write(photos[i].toPath(), Store.png(0x3366CC + i));
		picked(photos);
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
		// The picked photos upload in the background; 2 photos plus the add cell make 3 cells.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		tapRow(grid, 0);
		Intent preview = next(PreviewImageActivity.class);
		PreviewImageActivity p = open(PreviewImageActivity.class, preview);
		click(p, R.id.iv_delete);
		dialog(true);
		p.findViewById(R.id.bottomBar).performClick();
		assertTrue(p.isFinishing());
		// The preview's result code is handed back by hand; the grid then has 1 photo and the add
		// cell.
		shadowOf(a).receiveResult(preview, shadowOf(p).getResultCode(), null);
		assertEquals(2, grid.getAdapter().getCount());

		type(a, R.id.edit_title, "路灯损坏");
		type(a, R.id.edit_content, "小区东门路灯不亮");
		click(a, R.id.submit_button);
		// Submit asks for confirmation first; the report goes out only once the dialog is
		// confirmed.
		assertEquals(str(R.string.delete_all_report_info), dialog(true));
		assertEquals("上报成功", toast());
		assertTrue(a.isFinishing());
		assertEquals(300, shadowOf(a).getResultCode());

		ReportApi.Report r = reports().reports.get(reports().reports.size() - 1);
		assertEquals("路灯损坏", r.sbbt);
		assertEquals(me.fid, r.sbrid);
		assertEquals(leagues().leader.fid, r.handlerId);
		// Trace: both photos went up in one upload call when picked, before one was deleted, yet
		// the report links only 1 attachment, and its fid is the one sent as fids.
		assertEquals(1, r.attachments.size());
		assertEquals(r.attachments.get(0).get("fid"), store().calls("/phone/xxsb/sbxx").get(0).param("fids"));
		assertEquals(2, store().calls("/FileUpload/uploadFileListApp").get(0).files().size());
	}

	@Test
	public void aPhotoGoneBeforeTheUploadFailsItAndAddsNothing() throws Exception {
		login("member01");
		ReportInfoDetailEditActivity a = open(ReportInfoDetailEditActivity.class, new Intent().putExtra("isEdit", true));
		GridView grid = a.findViewById(R.id.pic_grid);
		tapRow(grid, 0);
		Intent album = next(ShowAllPhotoActivity.class);
		File kept = tmp.newFile("kept.png"), gone = tmp.newFile("gone.png");
		Files.write(kept.toPath(), Store.png(0x3366CC));
		// Both files are picked, then one is removed, so the upload meets a missing file.
		picked(kept, gone);
		assertTrue(gone.delete()); // removed after it was picked
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("上传失败,图片不存在"));
		// Only the add cell remains: the kept photo is not added either, because the whole upload
		// failed.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void submitChecksTitleThenContentAndBackWithInputAsksFirst() {
		login("member01");
		ReportInfoDetailEditActivity a = open(ReportInfoDetailEditActivity.class, new Intent().putExtra("isEdit", true));
		click(a, R.id.submit_button);
		dialog(true);
		assertEquals(str(R.string.report_hint), toast());
		click(a, R.id.select_report_user_btn);
		shadowOf(a).receiveResult(next(AreaListActivity.class), 300, new Intent().putExtra("userId", leagues().leader.fid)
				.putExtra("userName", "张伟").putExtra("leagueId", leagues().top.fid).putExtra("leagueName", "联盟"));
		type(a, R.id.edit_content, "内容");
		// A title of only spaces counts as empty, so the same hint comes back.
		type(a, R.id.edit_title, "  ");
		click(a, R.id.submit_button);
		dialog(true);
		assertEquals(str(R.string.report_hint), toast());
		type(a, R.id.edit_title, "标题");
		// With a title present, blank content gets its own hint, so the title is checked before
		// the content.
		type(a, R.id.edit_content, "   ");
		click(a, R.id.submit_button);
		dialog(true);
		assertEquals(str(R.string.report_content_hint), toast());
		// None of the three attempts reached the submit endpoint.
		assertTrue(store().calls("/phone/xxsb/sbxx").isEmpty());

		// Back with text typed does not leave at once: it asks report_cancel_tip, and only
		// confirming finishes the screen.
		click(a, R.id.backButton);
		assertFalse(a.isFinishing());
		assertEquals(str(R.string.report_cancel_tip), dialog(true));
		assertTrue(a.isFinishing());
	}

	@Test
	public void detailShowsTheHandledAndTransferredReportWithItsPhotos() {
		Store.User me = login("member01");
		ReportApi.Report r = report(me, "垃圾堆放");
		// clzt with clnr and zbzt with zcr make the detail show the finished and transferred views
		// and hide the in-progress one.
		r.clzt = 1;
		r.clnr = "已清理";
		r.clsjstr = "2026-12-01 10:00";
		r.zbzt = 1;
		r.zcr = "李娜";
		r.zcsjstr = "2026-11-30 09:00";
		r.attachments.add(Store.row("fid", "f1", "fileserverpath", store().fileServerPath(),
				"filepath", store().saveFile("a.png", Store.png(0x00FF00))));
		ReportInfoDetailEditActivity a = open(ReportInfoDetailEditActivity.class, new Intent().putExtra("fid", r.fid));
		// The detail loads by fid in the background; the title appearing means the reply has been
		// shown.
		waitFor(() -> text(a, R.id.title_text).equals("垃圾堆放"));
		assertEquals("垃圾堆放的内容", text(a, R.id.content_text));
		assertEquals(r.sbsjstr, text(a, R.id.time_text));
		assertEquals(leagues().top.lmmc, text(a, R.id.league_name_text));
		assertTrue(shown(a, R.id.approval_endded_view));
		assertFalse(shown(a, R.id.hang_dealing_view));
		assertEquals("已清理", text(a, R.id.deal_content_text));
		assertTrue(shown(a, R.id.hang_approved_view));
		assertEquals("李娜", text(a, R.id.hang_applier_text));
		GridView grid = a.findViewById(R.id.attachment_grid);
		assertEquals(1, grid.getAdapter().getCount());
		tapRow(grid, 0);
		// Position 0 and a one-file fileList show that the preview gets the tapped index and the
		// whole attachment list.
		assertEquals(0, next(PreviewImageTextActivity.class).getIntExtra("position", -1));
		assertEquals(1, PreviewImageTextActivity.fileList.size());
	}
}
