/*
 * Robolectric tests of the server settings, login and auto-login against the StandInServer. Each
 * test starts from a reset store. restoreServer then writes the server's real address back into
 * the prefs and reloads ApiUrls, because one test changes the saved port and every URL is built
 * from it. Login tests submit the form, wait for the screen to finish, then check the toast,
 * result code 200, the saved prefs, MyApplication's session and the hashed password the server
 * received. SavedLoginApp seeds a user and saved credentials before start to check auto-login, and
 * the loginTimeOut extra checks the timeout dialog.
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
import com.elvavel.ntyxt.TestApp;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** Set the server address, log in, log in by itself at start, the timeout dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@After
	public void restoreServer() {
		PrefsUtil.getEditor(null).putString("ip", "127.0.0.1").putString("port", port()).putString("server", "ntyxt").commit();
		ApiUrls.loadSavedConfig();
	}

	static String port() {
		return String.valueOf(AppTestSupport.server().port());
	}

	@Test
	public void setServerSavesTheAddressThatEveryUrlIsBuiltFrom() {
		// A wrong port is saved and loaded first, so the test can see that the screen shows what
		// is saved.
		PrefsUtil.getEditor(null).putString("port", "1").commit();
		ApiUrls.loadSavedConfig();
		SetServerActivity a = open(SetServerActivity.class);
		type(a, R.id.et_port, "2");
		// Back leaves without saving: reopening still shows port 1, not 2.
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
		a = open(SetServerActivity.class);
		assertEquals("127.0.0.1", text(a, R.id.et_host));
		assertEquals("1", text(a, R.id.et_port));
		assertEquals("ntyxt", text(a, R.id.et_server));
		// The spaces around the port are trimmed before saving, as the saved value below shows.
		type(a, R.id.et_port, " " + port() + " ");
		click(a, R.id.tv_ensure);
		assertEquals(port(), PrefsUtil.getPrefs(null).getString("port", ""));
		assertTrue(a.isFinishing());
		// Saving kills the process, so the new address takes effect only on the next start.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Loading the config again stands for that restart; checkUserUrl is then built from the
		// host, port and server path.
		ApiUrls.loadSavedConfig(); // the next start
		assertEquals("http://127.0.0.1:" + port() + "/ntyxt/phone/user/checkUser", ApiUrls.checkUserUrl);
		loggedIn("zhangsan", "abc123");
		assertTrue(MyApplication.getInstance().isLogin());
	}

	@Test
	public void rightPasswordLogsIn() {
		// Login needs no seeded user here because zhangwei is already in the store's seed data.
		LoginActivity a = submitLogin("zhangwei", "123456"); // a seed user, from a fresh start
		waitFor(a::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals(200, shadowOf(a).getResultCode());
		assertEquals("zhangwei", PrefsUtil.getPrefs(null).getString("userIdentity", ""));
		assertEquals("123456", PrefsUtil.getPrefs(null).getString("password", ""));
		assertTrue(MyApplication.getInstance().isLogin());
		assertEquals(store().user("zhangwei").fid, MyApplication.getInstance().getUserNo());
		assertEquals("张伟", MyApplication.getInstance().getUserName());
		// The server receives the md5 of the password, while the prefs above keep it in plain
		// text.
		assertEquals(Store.md5("123456"), store().calls("/phone/user/checkUser").get(0).param("password"));
		// No further screen is started after login for a user whose name is already set.
		assertNull(started(a));
	}

	@Test
	public void firstLoginWithoutANameOpensTheProfile() {
		// A user added without xm has no name, which sends the first login to the profile screen.
		store().addUser("lisi_01", "abc123");
		LoginActivity a = submitLogin("lisi_01", "abc123");
		waitFor(a::isFinishing);
		assertEquals(AddUserInfoActivity.class.getName(), started(a));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		store().addUser("zhangsan", "abc123");
		// The server's message is shown as is, and the screen stays open without a session.
		LoginActivity a = submitLogin("zhangsan", "abc124");
		assertEquals("用户名或密码错误", toast());
		assertFalse(a.isFinishing());
		assertFalse(MyApplication.getInstance().isLogin());
	}

	@Test
	public void buttonEnablesAtFourAndSixCharsAndBlankInputSendsNothing() {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.userNameEdit, "abc");
		type(a, R.id.passwordEdit, "123456");
		assertFalse(a.findViewById(R.id.loginBtn).isEnabled());
		type(a, R.id.userNameEdit, "abcd");
		type(a, R.id.passwordEdit, "12345");
		assertFalse(a.findViewById(R.id.loginBtn).isEnabled());
		type(a, R.id.passwordEdit, "123456");
		assertTrue(a.findViewById(R.id.loginBtn).isEnabled());

		// A name or password of spaces only is refused with its hint toast, and no checkUser
		// request is sent.
		type(a, R.id.userNameEdit, "    ");
		click(a, R.id.loginBtn);
		assertEquals(str(R.string.activity_login_hint_account), toast());
		type(a, R.id.userNameEdit, "abcd");
		type(a, R.id.passwordEdit, "      ");
		click(a, R.id.loginBtn);
		assertEquals(str(R.string.activity_login_hint_pwd), toast());
		assertTrue(store().calls("/phone/user/checkUser").isEmpty());
	}

	/** The app as it starts with a saved login: the user is on the server, userIdentity/password in the prefs. */
	public static class SavedLoginApp extends TestApp {
		/**
		 * Static so the test can read the fid after the app that Robolectric created has seeded
		 * it.
		 */
		static String fid;

		@Override
		protected void beforeStart(Store store) {
			// Runs inside TestApp.onCreate before MyApplication.onCreate, so the user and the
			// saved prefs exist when the app starts.
			fid = store.addUser("zhangsan", "abc123").fid;
			getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("userIdentity", "zhangsan").putString("password", "abc123").commit();
		}
	}

	@Test
	@Config(application = SavedLoginApp.class)
	public void logsInByItselfAtStart() {
		assertTrue(MyApplication.getInstance().isLogin());
		assertEquals(SavedLoginApp.fid, MyApplication.getInstance().getUserNo());
		// The session id holds the server's session cookie in name=value form.
		assertTrue(MyApplication.getInstance().getSessionId().startsWith(StandInServer.SESSION_COOKIE + "="));
	}

	@Test
	public void timeoutOpensLoginWithItsDialog() {
		// The loginTimeOut extra makes the login screen open with the timeout dialog.
		LoginActivity a = open(LoginActivity.class, new Intent().putExtra("loginTimeOut", true));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(str(R.string.session_timeout_title), ((TextView) d.findViewById(R.id.tipTitle)).getText().toString());
		assertEquals(str(R.string.session_timeout_msg), ((TextView) d.findViewById(R.id.tipTitlemessage)).getText().toString());
		d.findViewById(R.id.confirm).performClick();
		// Confirming only closes the dialog; the login screen stays open.
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
	}
}
