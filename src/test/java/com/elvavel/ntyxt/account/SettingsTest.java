/*
 * Drives the settings screens through Robolectric against the store behind store(): each test logs
 * a user in through the real login screen, opens a screen and clicks views by id. It then checks
 * toasts, dialogs, started activities, stored data and the calls the store recorded. setUp resets
 * the shared app and store state before every test, so the user it adds is the only account unless
 * a test adds more. The two update tests start a one-shot local HTTP server that cuts a download
 * short, then point the version record at the full file so the second attempt completes.
 */
package com.elvavel.ntyxt.account;

import static com.elvavel.ntyxt.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;
import com.elvavel.ntyxt.util.PrefsUtil;
import com.elvavel.ntyxt.util.StorageHelper;
import com.elvavel.ntyxt.view.SelectPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** Settings: change password, clear cache, check update and download, about, logout; the start's update; forgot password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The account setUp creates; the password test reads its stored password hash after the
	 * change.
	 */
	Store.User me;

	@Before
	public void setUp() {
		AppTestSupport.reset();
		me = store().addUser("zhangsan", "abc123");
		me.xm = "张三";
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	/**
	 * Logs in first, so the settings screen opens with the session the logout test checks and with
	 * its logout row showing.
	 */
	SetupActivity settings() {
		loggedIn("zhangsan", "abc123");
		return open(SetupActivity.class);
	}

	@Test
	public void changePasswordChecksThenSendsTheNewOnesMd5() {
		SetupActivity s = settings();
		click(s, R.id.ll_user_center);
		ResetPswActivity r = follow(s, ResetPswActivity.class);
		// Each row holds the old, new and confirm password plus the name of the string resource
		// the toast must show. The rows run in order, and the last leaves the fields at abc123,
		// abc456 and abc457, so retyping only the confirmation later makes the form valid. The
		// five-character row and the underscore row both expect the length notice.
		String[][] cases = { { "", "abc456", "abc456", "hint_old_psw" }, { "abc124", "abc456", "abc456", "old_psw_wrong" },
				{ "abc123", "", "abc456", "hint_new_psw" }, { "abc123", "abc456", "", "hint_confirm_psw" },
				{ "abc123", "abc45", "abc45", "psw_length_notice" }, { "abc123", "abc_456", "abc_456", "psw_length_notice" },
				{ "abc123", "abc456", "abc457", "psw_not_same" } };
		for (String[] c : cases) {
			// Clearing toasts first means a case that shows no toast fails instead of matching the
			// previous case's text.
			ShadowToast.reset();
			type(r, R.id.old_psw_edit, c[0]);
			type(r, R.id.new_psw_edit, c[1]);
			type(r, R.id.confirm_psw_edit, c[2]);
			click(r, R.id.reset_psw_btn);
			// The resource name doubles as the assertion message, and getIdentifier turns it into
			// the id whose text is compared.
			assertEquals(c[3], str(r.getResources().getIdentifier(c[3], "string", r.getPackageName())), toast());
		}
		// None of the refused cases may reach the server.
		assertTrue(store().calls("/phone/user/updatePwd").isEmpty());
		type(r, R.id.confirm_psw_edit, "abc456");
		click(r, R.id.reset_psw_btn);
		waitFor(r::isFinishing);
		assertEquals("密码修改成功", toast());
		// The server keeps the MD5 of the new password, while the preferences keep it in plain
		// text.
		assertEquals(Store.md5("abc456"), me.password);
		assertEquals("abc456", PrefsUtil.getPrefs(null).getString("password", ""));
		// A fresh change-password screen closes on its back button.
		click(r = open(ResetPswActivity.class), R.id.backButton);
		assertTrue(r.isFinishing());
	}

	@Test
	public void clearCacheDeletesTheImageCacheAndShowsItsSize() throws Exception {
		SetupActivity s = settings();
		File cached = new File(MyApplication.getInstance().getCachePath(), "img1");
		cached.getParentFile().mkdirs();
		// Writes 2048 zero bytes, which the toast must report as 2KB (2048 / 1024).
		Files.write(cached.toPath(), new byte[2048]);
		click(s, R.id.ll_app_settings);
		assertEquals(str(R.string.clear_caches_tip), dialogText(R.id.tipTitlemessage));
		dialog().findViewById(R.id.confirm).performClick();
		assertFalse(cached.exists());
		assertEquals("清除缓存2KB", toast());
	}

	@Test
	public void checkUpdateSaysSoWhenTheVersionIsTheSame() {
		SetupActivity s = settings();
		click(s, R.id.ll_sys_msg);
		assertEquals(str(R.string.update_dailog_no_update_app), toast());
		// The version request names the app by the update_app string; with the store's version
		// equal to the app's, only the no-update toast follows.
		assertEquals(str(R.string.update_app), store().calls("/phone/version/getVersion").get(0).param("softwarename"));
	}

	/** Where a download breaks off: it sends the first 1 KB of a chunked body, then the connection drops. */
	static String droppingUrl() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below; binding to loopback
		// with a backlog of 1 keeps the server local to this test.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (ServerSocket ss = server; Socket c = ss.accept()) {
				// A single read takes in the request so the client is not left writing it; the
				// request's content is ignored.
				c.getInputStream().read(new byte[4096]);
				// The chunk header 400 is hex for the 1024 bytes that follow, but no closing
				// zero-size chunk is sent, so when try-with-resources closes the socket the client
				// sees a truncated body.
				c.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n" + "x".repeat(1024) + "\r\n").getBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}).start();
		// The server accepts one connection only; the retry goes to the full file's URL instead.
		return "http://127.0.0.1:" + server.getLocalPort() + "/ntyxt.apk";
	}

	/** A broken download leaves no file, says so and drops its notification. */
	static void failsAndLeavesNoFile(File apk, NotificationManager nm) {
		// The download runs on another thread, so the test polls until the failure toast appears.
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(apk.exists());
		// Notification 100 is the one whose intent the finished download must carry; after a
		// failure it must be gone.
		assertNull(shadowOf(nm).getNotification(100));
	}

	@Test
	public void newerVersionDownloadsWithItsProgressAndAgainAfterABrokenDownload() throws Exception {
		// The store's version record: a versionnumber above the app's makes the check offer an
		// upgrade, and versionurl is where the download fetches from.
		InfraApi.Data v = store().area(InfraApi.Data.class);
		v.versionnumber = "1.1";
		// Kept so the second attempt can switch back to the full file.
		String whole = v.versionurl;
		v.versionurl = droppingUrl();
		SetupActivity s = settings();
		// The app saves under its storage path with a name built from the version, here
		// PinganlmNT_1.1.apk.
		File apk = new File(new StorageHelper(s).getStoragePath() + "/PinganlmNT/downLoad/PinganlmNT_1.1.apk");
		NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int attempt = 0; attempt < 2; attempt++) {
			click(s, R.id.ll_sys_msg);
			// Waits for the two-button upgrade dialog, since the check answers from a request
			// thread.
			waitFor(() -> dialog().findViewById(R.id.cancel) != null && dialog().isShowing());
			assertEquals(str(R.string.version_upgrad), dialogText(R.id.tipTitle));
			assertEquals(str(R.string.upgrad), dialogText(R.id.confirm));
			dialog().findViewById(R.id.confirm).performClick();
			if (attempt == 0) failsAndLeavesNoFile(apk, nm);
			// Set after the failure, so the second click's version check hands the app the full
			// file's URL; on the second pass it changes nothing.
			v.versionurl = whole;
		}
		// Done means the download flag is clear, the file holds 32 × 1024 = 32768 bytes and the
		// notification has an intent attached.
		waitFor(() -> !SetupActivity.isDownloading && apk.length() == 32 * 1024
				&& shadowOf(nm).getNotification(100).contentIntent != null);
		// The store serves the file under the URL minus its file-server prefix, and the saved APK
		// must match it byte for byte.
		assertArrayEquals(store().file(v.versionurl.substring(store().fileServerPath().length())), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void startOffersANewerVersionAndDownloadsItAndAgainAfterABrokenDownload() throws Exception {
		InfraApi.Data v = store().area(InfraApi.Data.class);
		v.versionnumber = "2.0";
		String whole = v.versionurl;
		v.versionurl = droppingUrl();
		MyApplication app = MyApplication.getInstance();
		// The start's download uses the same folder and file naming, here with version 2.0.
		File apk = new File(new StorageHelper(app).getStoragePath() + "/PinganlmNT/downLoad/PinganlmNT_2.0.apk");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int attempt = 0; attempt < 2; attempt++) { // the next start offers it again
			open(MainActivity.class);
			// The start checks the version by itself; its dialog is recognised by the dialogTitle
			// view and must be showing.
			waitFor(() -> dialog() != null && dialog().findViewById(R.id.dialogTitle) != null && dialog().isShowing());
			assertEquals(str(R.string.system_upgrade), dialogText(R.id.dialogTitle));
			dialog().findViewById(R.id.confirm).performClick();
			if (attempt == 0) failsAndLeavesNoFile(apk, nm);
			v.versionurl = whole;
		}
		waitFor(() -> apk.length() == 32 * 1024 && shadowOf(nm).getNotification(100).contentIntent != null);
	}

	@Test
	public void logoutEndsTheSessionAndTheUser() {
		SetupActivity s = settings();
		// The session cookie, read before logout clears it. For a value such as k=v; Path=/, the
		// substring below yields v, the session key the store looks up.
		String cookie = MyApplication.getInstance().getSessionId();
		click(s, R.id.ll_message_seting);
		assertEquals(str(R.string.logout_tip), dialogText(R.id.tipTitlemessage));
		dialog().findViewById(R.id.confirm).performClick();
		waitFor(s::isFinishing);
		assertEquals("退出成功", toast());
		// After logout, the settings screen returns 200 to its caller.
		assertEquals(200, shadowOf(s).getResultCode());
		assertFalse(MyApplication.getInstance().isLogin());
		// With x as the default, the password must be stored as an empty string; a removed key
		// would fail.
		assertEquals("", PrefsUtil.getPrefs(null).getString("password", "x"));
		// The store no longer knows the session the cookie named.
		assertNull(store().sessionUser(cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'))));
		// Once logged out, the settings screen hides its logout row.
		assertFalse(open(SetupActivity.class).findViewById(R.id.ll_message_seting).isShown());
	}

	@Test
	public void aboutOpensAndCloses() {
		SetupActivity s = settings();
		click(s, R.id.ll_star_sprint);
		AboutActivity about = follow(s, AboutActivity.class);
		click(about, R.id.backButton);
		assertTrue(about.isFinishing());
		click(s, R.id.backButton);
		assertTrue(s.isFinishing());
	}

	@Test
	public void forgotPasswordShowsItsMessageAndItsScreenOpensChangePassword() {
		click(open(LoginActivity.class), R.id.forgetBtn);
		// The login screen's forget button answers with a message dialog whose button reads
		// i_know.
		assertEquals(str(R.string.message_forgot_password), dialogText(R.id.tipTitlemessage));
		assertEquals(str(R.string.i_know), dialogText(R.id.confirm));
		ForgetPswActivity f = open(ForgetPswActivity.class);
		// The email view of the forgot-password screen leads to the change-password screen.
		click(f, R.id.email);
		assertEquals(ResetPswActivity.class.getName(), started(f));
	}

	@Test
	public void gradeTypePopupReturnsThePickedType() {
		SelectPopupWindow w = open(SelectPopupWindow.class);
		ListView list = w.findViewById(R.id.lv);
		// Picks the third entry; the popup must finish with RESULT_OK and hand back that entry's
		// text as the type extra.
		tapRow(list, 2);
		assertTrue(w.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		assertEquals(w.getResources().getStringArray(R.array.select_grade_type)[2], shadowOf(w).getResultIntent().getStringExtra("type"));
	}
}
