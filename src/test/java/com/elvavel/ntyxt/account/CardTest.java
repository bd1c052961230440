/*
 * Robolectric tests of MineCardActivity and QRCodeActivity against the StandInServer's store. Each
 * test starts from a reset store holding user zhangsan with the profile set in setUp. card opens
 * the screen and waits until the name view is filled, which shows the profile reply has been
 * applied. The tests check the shown fields, the intent each row starts and the values
 * MyApplication keeps after the card loads. They also check that the QR bitmap decodes with ZXing
 * to the same content the card passed.
 */
package com.elvavel.ntyxt.account;

import static com.elvavel.ntyxt.account.Ui.*;
import static org.junit.Assert.*;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;
import com.google.zxing.*;
import com.google.zxing.common.*;
import com.google.zxing.qrcode.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My card and someone's card, and the QR code of a card. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

	Store.User me;

	@Before
	public void setUp() {
		AppTestSupport.reset();
		me = store().addUser("zhangsan", "abc123");
		me.xm = "张三";
		me.csrq = "1990-01-01";
		fillProfile(me);
		me.fwsc = "25";
	}

	MineCardActivity card(Intent intent) {
		MineCardActivity c = open(MineCardActivity.class, intent);
		// An empty name means the card reply has not been applied yet; an unknown user never fills
		// it, so that test opens the screen without this wait.
		waitFor(() -> !text(c, R.id.userName).isEmpty());
		return c;
	}

	@Test
	public void myCardShowsTheProfileAndOpensEachRow() {
		loggedIn("zhangsan", "abc123");
		// userType 1 with no userid is how this test opens the signed-in user's own card, with its
		// edit and bottom rows.
		MineCardActivity c = card(new Intent().putExtra("userType", 1));
		assertEquals("张三", text(c, R.id.userName));
		assertEquals("1990-01-01", text(c, R.id.birth));
		assertEquals("男", text(c, R.id.sex));
		assertEquals("中共党员", text(c, R.id.political_status));
		assertEquals("公务员", text(c, R.id.post));
		assertEquals("南通市 港闸区 唐闸镇街道", text(c, R.id.region));
		assertEquals(1, ((LinearLayout) c.findViewById(R.id.layoutContainer)).getChildCount());
		// Loading the card also leaves the user's area code, county code and county name in
		// MyApplication.
		assertEquals("320611", MyApplication.getInstance().getAreaCode());
		assertEquals("320611001", MyApplication.getInstance().getCountyCode());
		assertEquals("唐闸镇街道", MyApplication.getInstance().getCountyName());

		assertEquals(AddUserInfoActivity.class.getName(), opens(c, R.id.shireIcon).getComponent().getClassName());
		// The QR content is "2_" followed by the user's fid, both for one's own card and for
		// someone else's card below.
		assertEquals("2_" + me.fid, opens(c, R.id.mdfPassword).getStringExtra("content"));
		assertEquals(StatisticsActivity.class.getName(), opens(c, R.id.follow).getComponent().getClassName());
		assertEquals(LeagueDetailActivity.class.getName(), opens(c, R.id.setting).getComponent().getClassName());
		assertEquals(1, opens(c, R.id.share).getIntExtra("type", 0));
		assertEquals(ServiceTimeActivity.class.getName(), opens(c, R.id.feedback).getComponent().getClassName());
		// The night_mode row starts nothing here; with no points it only shows this toast.
		click(c, R.id.night_mode);
		assertEquals("您还没有积分哦~", toast());
		click(c, R.id.backButton);
		assertTrue(c.isFinishing());
	}

	/**
	 * Returns the intent that tapping this row started, so each call checks one row's target.
	 */
	Intent opens(MineCardActivity c, int id) {
		click(c, id);
		return next(c);
	}

	@Test
	public void someonesCardShowsOnlyTheirQrEntry() {
		// birth dates as a reply may send them, without zero padding
		me.csrq = "1990-1-1";
		Store.User other = store().addUser("lisi_01", "abc123");
		other.xm = "李四";
		other.csrq = "1991-2-3";
		loggedIn("lisi_01", "abc123");
		assertEquals("1991-2-3", MyApplication.getInstance().getUserBirth());
		// userType 4 with a userid shows another user's card; here lisi_01 is logged in and views
		// zhangsan's.
		MineCardActivity c = card(new Intent().putExtra("userType", 4).putExtra("userid", me.fid));
		assertEquals("张三", text(c, R.id.userName));
		assertEquals("1990-1-1", text(c, R.id.birth));
		// Both the bottom rows and the avatar edit icon are hidden, so a viewer gets only the QR
		// entry.
		assertFalse(c.findViewById(R.id.bottom_layout).isShown());
		assertFalse(c.findViewById(R.id.shireIcon).isShown());
		Intent qr = opens(c, R.id.mdfPassword);
		assertEquals("2_" + me.fid, qr.getStringExtra("content"));

		QRCodeActivity q = open(QRCodeActivity.class, qr);
		// The QR image is read back from the ImageView's drawable, and 600 px is the width it must
		// have.
		Bitmap b = ((BitmapDrawable) ((ImageView) q.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
		assertEquals(600, b.getWidth());
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		try {
			// Decoding the pixels with ZXing proves that the image encodes the card's content, not
			// just that some bitmap exists.
			String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
			assertEquals("2_" + me.fid, read);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		click(q, R.id.backButton);
		assertTrue(q.isFinishing());
	}

	@Test
	public void unknownUserShowsTheServersMessage() {
		// No one is logged in here; the server answers an unknown userid with its own message,
		// which the app shows unchanged as a toast.
		MineCardActivity c = open(MineCardActivity.class, new Intent().putExtra("userType", 4).putExtra("userid", "nobody"));
		assertEquals("用户不存在", toast());
		// The name stays empty after the failure.
		assertEquals("", text(c, R.id.userName));
	}
}
