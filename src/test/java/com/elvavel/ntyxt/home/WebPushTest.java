/*
 * Covers the in-app web page, push messages and the report photo preview. The web test loads a
 * page with the session cookie set, then drives the WebView's progress, reload and history through
 * Robolectric's ShadowWebView. push() sends a JPush message broadcast to the app and checks which
 * user it notifies and which report screen the notification opens. The last test fills
 * ReportInfoDetailEditActivity's static photo list by hand before the preview reads it.
 */
package com.elvavel.ntyxt.home;

import static com.elvavel.ntyxt.home.H.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.album.PreviewImageActivity;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.*;
import com.elvavel.ntyxt.util.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;
import uk.co.senab.photoview.HackyViewPager;

/** The web page a scanned link opens, push messages, and previewing a report editor's photo. */
@RunWith(RobolectricTestRunner.class)
public class WebPushTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void theWebPageLoadsWithTheSessionShowsProgressEachTimeWalksBackAndReloads() {
		login("reader", 1, 0);
		String start = ApiUrls.baseUrl + "/files/page.html";
		BaseWebPageActivity page = open(BaseWebPageActivity.class, new Intent().putExtra("url", start));
		WebView web = page.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(start, shadow.getLastLoadedUrl());
		// The session id, with its semicolons stripped, must be set as the cookie for httpHost
		// before the page loads.
		assertEquals(MyApplication.getInstance().getSessionId().replace(";", ""), CookieManager.getInstance().getCookie(ApiUrls.httpHost));

		ProgressBar bar = page.findViewById(R.id.progressBar);
		// Two rounds check that the bar shows again for each new load after it hides at 100.
		for (int round = 0; round < 2; round++) {
			shadow.getWebChromeClient().onProgressChanged(web, 40);
			assertEquals(View.VISIBLE, bar.getVisibility());
			assertEquals(40, bar.getProgress());
			shadow.getWebChromeClient().onProgressChanged(web, 100);
			assertNotEquals(View.VISIBLE, bar.getVisibility());
		}

		click(root(page), R.id.closeBtn);
		// The close button reloads the page rather than leaving it.
		assertEquals(1, shadow.getReloadInvocations());

		// With two history entries, back steps once in the WebView; once it is at its first entry,
		// back finishes the screen.
		shadow.pushEntryToHistory(start);
		shadow.pushEntryToHistory(ApiUrls.baseUrl + "/files/next.html");
		click(root(page), R.id.backButton);
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
		click(root(page), R.id.backButton);
		assertTrue(page.isFinishing());
	}

	static void push(String extra) {
		Context app = MyApplication.getInstance();
		// The broadcast is limited to the app's own package so the app's push receiver gets it.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新的上报信息").putExtra(JPushInterface.EXTRA_EXTRA, extra));
		// An always-true condition just lets pending main-thread work run, so the receiver has
		// handled the broadcast.
		AppTestSupport.waitFor(() -> true);
	}

	@Test
	public void aPushForMeNotifiesAndOpensTheReportOthersAreIgnored() {
		Store.User me = login("pushed", 1, 1);
		NotificationManager nm = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// The userids are separated by ';' and name neither user, so no notification is posted.
		push("{\"userids\":\"someone;other\",\"type\":1,\"sbxxid\":\"R0\"}");
		assertEquals(0, shadowOf(nm).size());

		Class<?>[] screens = {DealInfoDetailEditActivity.class, ReportInfoDetailEditActivity.class};
		// Type 1 opens DealInfoDetailEditActivity and type 2 opens ReportInfoDetailEditActivity,
		// with sbxxid passed as the fid extra.
		for (int type = 1; type <= 2; type++) {
			push("{\"userids\":\"someone;" + me.fid + "\",\"type\":" + type + ",\"sbxxid\":\"R" + type + "\"}");
			// Both pushes use notification id 100, so each one replaces the last.
			Notification n = shadowOf(nm).getNotification(100);
			assertEquals("您有一条新的上报信息", n.extras.getString(Notification.EXTRA_TEXT));
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(screens[type - 1].getName(), open.getComponent().getClassName());
			assertEquals("R" + type, open.getStringExtra("fid"));
		}
	}

	@Test
	public void aReportEditorsPhotoPreviewsAndDrops() {
		ArrayList<View> photos = new ArrayList<>();
		for (int i = 0; i < 3; i++) { // two photos and the editor's add cell
			View v = new View(MyApplication.getInstance());
			HashMap<String, String> tag = new HashMap<>();
			tag.put("localUri", "/sdcard/p" + i + ".jpg");
			v.setTag(tag);
			photos.add(v);
		}
		// The preview reads this static list, so it must be set before the screen opens.
		ReportInfoDetailEditActivity.photoViews = photos;
		PreviewImageActivity preview = open(PreviewImageActivity.class, new Intent().putExtra("location", 1));
		HackyViewPager pager = preview.findViewById(R.id.gallery_viewpager);
		// Three views give two pages, because the last view is the editor's add cell and is not
		// shown.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		preview.findViewById(R.id.iv_delete).performClick();
		dialogClick(R.id.confirm);
		// Deleting the photo at position 1 leaves p0 and the add cell, so the list shrinks from 3
		// to 2.
		assertEquals(2, photos.size());
		assertEquals("/sdcard/p0.jpg", ((HashMap<?, ?>) photos.get(0).getTag()).get("localUri"));
		// A photo is still left, so the preview stays open.
		assertFalse(preview.isFinishing());
	}
}
