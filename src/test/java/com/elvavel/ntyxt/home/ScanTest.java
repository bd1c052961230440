/*
 * Tests the QR scanner by encoding text into QR bitmaps and handing them straight to the capture
 * handler's decodeFrame, with no camera involved. scanner() opens the activity and runs the
 * preview surface callbacks by hand. show() feeds one frame and waits for any requests the scan
 * started. The tests check which screen each kind of scanned text starts. For check-in codes they
 * also check the result dialog, the hours credited in the project store, and that frames are
 * refused while the dialog is up.
 */
package com.elvavel.ntyxt.home;

import static com.elvavel.ntyxt.home.H.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.decoding.CaptureActivityHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The scanner: where each kind of text goes, the check-ins and their result dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ScanTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
		// A media player with a known duration lets the beep resource prepare and play under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0)); // raw/beep plays
	}

	/**
	 * xmid travels as an intent extra; null is a plain scan, while a project id makes a leader's
	 * scan of a card a check-in for that project.
	 */
	static MipcaActivityCapture scanner(String xmid) {
		MipcaActivityCapture s = open(MipcaActivityCapture.class, new Intent().putExtra("xmid", xmid));
		SurfaceView preview = s.findViewById(R.id.preview_view);
		// Robolectric's fake holder never creates a surface itself, so every registered callback
		// is told the surface appeared, as a real preview would do.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(preview.getHolder());
		}
		return s;
	}

	/** Shows the camera a QR code of the text; true when the scanner read it. */
	static boolean show(MipcaActivityCapture s, String text) throws WriterException {
		// A UTF-8 hint keeps the Chinese case text intact in the code.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
				java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		int[] pixels = new int[240 * 240];
		for (int y = 0; y < 240; y++) {
			// Dark modules become opaque black and light ones opaque white, stored row by row at
			// y*240+x as createBitmap expects.
			for (int x = 0; x < 240; x++) pixels[y * 240 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
		}
		// decodeFrame reports whether the code was read; the check-in test relies on it returning
		// false while a dialog is showing.
		boolean read = ((CaptureActivityHandler) s.getHandler()).decodeFrame(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888));
		// Check-ins call the server, so the replies must be in before the dialog or the store is
		// inspected.
		AppTestSupport.waitFor(AppTestSupport::requestsDone);
		return read;
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Asserts the latest dialog is actually showing, so a dismissed one cannot pass.
		return text(root(d), R.id.message);
	}

	@Test
	public void eachKindOfTextOpensItsScreen() throws Exception {
		// Each case is scanned text, expected screen, extra key and expected value. "1_", "2_" and
		// "3_" open league, card and project with the prefix removed, and a URL opens the web
		// page. Any other text, including a bare "1" with no underscore, goes to the result screen
		// unchanged.
		Object[][] cases = {
				{"http://127.0.0.1/page", BaseWebPageActivity.class, "url", "http://127.0.0.1/page"},
				{"1_L1", LeagueDetailActivity.class, "leagueId", "L1"},
				{"2_U1", MineCardActivity.class, "userid", "U1"},
				{"3_xm02", ServiceProjectDetailActivity.class, "xmid", "xm02"},
				{"会议室 B-2", SaomaResultActivity.class, "result", "会议室 B-2"},
				{"1", SaomaResultActivity.class, "result", "1"}};
		for (Object[] c : cases) {
			MipcaActivityCapture s = scanner(null);
			assertTrue(show(s, (String) c[0]));
			Intent next = started(s, (Class<?>) c[1]);
			assertEquals(c[3], next.getStringExtra((String) c[2]));
			assertTrue(s.isFinishing());
			// A card opened from a scan carries userType 4.
			if (c[1] == MineCardActivity.class) assertEquals(4, next.getIntExtra("userType", 0));
			if (c[1] == BaseWebPageActivity.class) { // while nobody has logged in
				// The started intent is opened to prove the WebView really loads that URL.
				assertEquals(c[3], shadowOf((WebView) open(BaseWebPageActivity.class, next).findViewById(R.id.webView)).getLastLoadedUrl());
			}
			if (c[1] == SaomaResultActivity.class) {
				SaomaResultActivity result = open(SaomaResultActivity.class, next);
				assertEquals(c[3], text(root(result), R.id.result));
				click(root(result), R.id.backButton);
				assertTrue(result.isFinishing());
			}
		}
		// Back on a scanner that has read nothing just closes it.
		MipcaActivityCapture s = scanner(null);
		click(root(s), R.id.backButton);
		assertTrue(s.isFinishing());
	}

	@Test
	public void aCheckInCountsWhileServiceIsLeftAndClosingTheDialogScansAgain() throws Exception {
		Store.User me = login("volunteer", 1, 0);
		ProjectApi.Data projects = store().area(ProjectApi.Data.class);
		// Signing the user up for xm02 is what makes a "4_xm02" scan count as a check-in.
		projects.add("xm02", me.fid, me.xm, null, 1, "2026-11-01 10:00:00");
		MipcaActivityCapture s = scanner(null);
		assertTrue(show(s, "4_xm02"));
		java.lang.reflect.Field beep = MipcaActivityCapture.class.getDeclaredField("mediaPlayer");
		beep.setAccessible(true);
		// The player field is read by reflection; a player still PREPARED has not started, so any
		// other state means the beep played.
		assertNotEquals("the beep played", ShadowMediaPlayer.State.PREPARED, shadowOf((android.media.MediaPlayer) beep.get(s)).getState());
		assertEquals("签到成功", dialogMessage());
		// The first check-in credits 4 hours, the second raises it to 7, and the third is refused
		// with ic_no_more_service.
		assertEquals(4.0, projects.signUp("xm02", me.fid).hours, 0);
		// While the dialog is up the frame is refused and no call is made, so the hours stay at 4.
		assertFalse("the scanner waits while the dialog shows", show(s, "4_xm02"));
		dialogClick(R.id.cancel);
		assertTrue(show(s, "4_xm02"));
		assertEquals(7.0, projects.signUp("xm02", me.fid).hours, 0);
		dialogClick(R.id.cancel);
		assertTrue(show(s, "4_xm02"));
		assertEquals(str(R.string.ic_no_more_service), dialogMessage());
		// Index 2 is the third check-in call; it carries the project id as its only parameter.
		assertEquals("{xmid=xm02}", store().calls("/phone/xmgl/xmdk").get(2).params().toString());
	}

	@Test
	public void withoutASignUpTheDialogOffersTheProject() throws Exception {
		login("volunteer", 1, 0);
		MipcaActivityCapture s = scanner(null);
		assertTrue(show(s, "4_xm03"));
		// With no sign-up for xm03 the dialog's confirm button turns into a purchase button that
		// opens the project's detail.
		assertEquals(str(R.string.ic_service_not_purchased), dialogMessage());
		assertEquals(str(R.string.purchase_button), text(root(ShadowDialog.getLatestDialog()), R.id.confirm));
		dialogClick(R.id.confirm);
		assertEquals("xm03", started(s, ServiceProjectDetailActivity.class).getStringExtra("xmid"));
		assertTrue(s.isFinishing());

		assertTrue(show(scanner(null), "4_xm05")); // 直接参与 (xmlx 2): no sign-up needed
		assertEquals("签到成功", dialogMessage());
	}

	@Test
	public void aLeaderChecksInTheVolunteerWhoseCardItScans() throws Exception {
		Store.User volunteer = new Store.User();
		volunteer.fid = "volunteer01"; // a fixed text: zxing misses a rare clean synthetic code
		store().add(volunteer);
		ProjectApi.Data projects = store().area(ProjectApi.Data.class);
		projects.add("xm02", volunteer.fid, "李四", null, 1, "2026-11-01 10:00:00");
		login("leader", 2, 1);
		MipcaActivityCapture s = scanner("xm02");
		// With an xmid extra, a "2_" card code checks that volunteer in through fzrxmdk instead of
		// opening the card.
		assertTrue(show(s, "2_" + volunteer.fid));
		assertEquals("打卡成功", dialogMessage());
		assertEquals(volunteer.fid, store().calls("/phone/xmgl/fzrxmdk").get(0).param("userid"));
		assertEquals(4.0, projects.signUp("xm02", volunteer.fid).hours, 0);
		// The scanner stays open so the leader can scan the next card.
		assertFalse(s.isFinishing());
	}
}
