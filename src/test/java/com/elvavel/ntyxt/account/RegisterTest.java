/*
 * Robolectric tests of RegisterActivity as reached from the login screen's register button. setUp
 * resets the store, opens the login screen, taps register and builds the screen that was started.
 * fill types the four fields. rejected submits them, checks that no registerUser call reached the
 * server and returns the toast. A success finishes with 206 and the new login name, which the
 * login screen puts in its name field; an ID number already on file shows a dialog whose confirm
 * finishes with that number as the login name.
 */
package com.elvavel.ntyxt.account;

import static com.elvavel.ntyxt.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Register from the login screen: its checks in order, success, an ID number already registered. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * An 18-character ID number ending in X that passes the form's check.
	 */
	static final String ID = "32060219900101123X";

	LoginActivity login;
	RegisterActivity reg;

	@Before
	public void setUp() {
		AppTestSupport.reset();
		login = open(LoginActivity.class);
		click(login, R.id.registerBtn);
		reg = follow(login, RegisterActivity.class);
	}

	void fill(String id, String name, String pw, String confirm) {
		type(reg, R.id.id_card, id);
		type(reg, R.id.login_name, name);
		type(reg, R.id.password, pw);
		type(reg, R.id.confirm_password, confirm);
	}

	/** Submits and returns the toast; nothing reaches the server. */
	String rejected(String id, String name, String pw, String confirm) {
		// Cleared so that toast() returns this submit's message, not an earlier one.
		ShadowToast.reset();
		fill(id, name, pw, confirm);
		click(reg, R.id.register_btn);
		// Checked before waiting for the toast, since every rejection here must happen before any
		// request.
		assertTrue(store().calls("/phone/user/registerUser").isEmpty());
		return toast();
	}

	@Test
	public void registeredNameLandsInTheLoginField() {
		fill(ID, "wangwu", "abc123", "abc123");
		click(reg, R.id.register_btn);
		waitFor(reg::isFinishing);
		Store.User u = store().user("wangwu");
		assertEquals(ID, u.idCard);
		assertEquals(Store.md5("abc123"), u.password);
		assertEquals(206, shadowOf(reg).getResultCode());
		// The result is handed to the login screen by hand; code 206 carries the new name back.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 206, shadowOf(reg).getResultIntent());
		assertEquals("wangwu", text(login, R.id.userNameEdit));
	}

	@Test
	public void submitEnablesOnlyWithAllFourFields() {
		// With the confirm field empty the button stays disabled; one character turns it on, since
		// the content is checked only on submit.
		fill(ID, "wangwu", "abc123", "");
		assertFalse(reg.findViewById(R.id.register_btn).isEnabled());
		type(reg, R.id.confirm_password, "x");
		assertTrue(reg.findViewById(R.id.register_btn).isEnabled());
	}

	@Test
	public void eachCheckShowsItsMessageInOrder() {
		// The same number with only its last character changed, which the form refuses.
		String badId = ID.substring(0, 17) + "1";
		assertEquals(str(R.string.no_id_card), rejected(" ", "wangwu", "abc123", "abc123"));
		// The confirm field is x here, yet the ID error still comes first, which shows the order
		// of the checks.
		assertEquals(str(R.string.error_id_card), rejected(badId, "wangwu", "abc123", "x"));
		assertEquals(str(R.string.error_id_card), rejected("320602199002301239", "wangwu", "abc123", "x"));
		assertEquals(str(R.string.no_login_name), rejected(ID, " ", "abc123", "abc123"));
		// A short name, a name with a space and 13912345678 all get the same login-name message.
		assertEquals(str(R.string.error_login_name), rejected(ID, "abc", "abc123", "abc123"));
		assertEquals(str(R.string.error_login_name), rejected(ID, "wang wu", "abc123", "abc123"));
		assertEquals(str(R.string.error_login_name), rejected(ID, "13912345678", "abc123", "abc123"));
		assertEquals(str(R.string.no_password), rejected(ID, "wangwu", " ", "abc123"));
		// A password with a symbol or with fewer than 6 characters is refused.
		assertEquals(str(R.string.error_password), rejected(ID, "wangwu", "abc!23", "abc!23"));
		assertEquals(str(R.string.error_password), rejected(ID, "wangwu", "abc12", "abc12"));
		// the password field is checked, not the confirm field
		assertEquals(str(R.string.error_password), rejected(ID, "wangwu", "abc12", "abc123"));
		assertEquals(str(R.string.no_confirm_password), rejected(ID, "wangwu", "abc123", " "));
		// Only once each field passes is the confirmation compared with the password.
		assertEquals(str(R.string.password_not_match), rejected(ID, "wangwu", "abc123", "abc1234"));
	}

	@Test
	public void idAlreadyRegisteredOffersLoginWithIt() {
		// An existing user already holds this ID number, so the server must refuse the new
		// registration.
		store().addUser("zhaoliu", "abc123").idCard = ID;
		fill(ID, "wangwu", "abc123", "abc123");
		click(reg, R.id.register_btn);
		// A dialog without a cancel view does not end the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) d.findViewById(R.id.tipTitlemessage)).getText().toString().contains(ID));
		// No user wangwu was created.
		assertNull(store().user("wangwu"));
		// Confirming leaves the registration screen with 206 and returns the ID number as the
		// login name.
		d.findViewById(R.id.confirm).performClick();
		assertTrue(reg.isFinishing());
		assertEquals(206, shadowOf(reg).getResultCode());
		assertEquals(ID, shadowOf(reg).getResultIntent().getStringExtra("loginName"));
	}
}
