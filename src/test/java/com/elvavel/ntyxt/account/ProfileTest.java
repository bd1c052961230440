/*
 * Robolectric tests of AddUserInfoActivity, the profile form, against the StandInServer's store.
 * openProfile logs in and waits for the two dictionary requests the form sends. pick opens a row's
 * popup list and taps an entry. pickArea walks the AreaTreeActivity levels and hands each result
 * back up the chain by hand, because the test must deliver results between the activities itself.
 * Tests check what a save writes to the store, the order of the form's validation toasts, the
 * camera and crop path for an avatar uploaded with the save, and the album path; mediaStore
 * registers a minimal MediaStore provider for the camera path.
 */
package com.elvavel.ntyxt.account;

import static com.elvavel.ntyxt.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.os.*;
import android.content.pm.ProviderInfo;
import android.graphics.*;
import android.net.*;
import android.provider.MediaStore;
import android.widget.*;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;

/** Edit my profile: dictionaries, pickers, the area tree, the save checks; change the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	Store.User me;
	AddUserInfoActivity a;

	@Before
	public void setUp() {
		AppTestSupport.reset();
		me = store().addUser("zhangsan", "abc123");
		me.xm = "张三";
	}

	void openProfile() {
		loggedIn("zhangsan", "abc123");
		a = open(AddUserInfoActivity.class);
		// Waits until the server has seen both dictionary requests the form sends when it opens.
		waitFor(() -> store().calls("/phone/xmgl/getdictionaryByFcode").size() == 2);
	}

	/** Opens the row's picker and taps its entry. */
	void pick(int row, int position) {
		click(a, row);
		// The picker is the latest PopupWindow, and its option_listview holds the entries.
		ListView list = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.option_listview);
		tapRow(list, position);
	}

	/** Walks the area tree from the area row, tapping one entry per level, and hands the result back. */
	void pickArea(int... positions) {
		click(a, R.id.area_layout);
		// Intents and screens are kept so that each result can be handed back to the screen that
		// asked for it.
		Intent[] intents = new Intent[positions.length];
		Activity[] levels = new Activity[positions.length];
		Activity from = a;
		for (int i = 0; i < positions.length; i++) {
			// Each level is started by the one before it: the form starts the first level, then
			// each tree screen starts the next.
			intents[i] = next(from);
			levels[i] = open(AreaTreeActivity.class, intents[i]);
			// Tapping an entry either starts the next level or, at a leaf, finishes that level
			// with its result.
			tapRow(levels[i].findViewById(R.id.listview), positions[i]);
			from = levels[i];
		}
		// Results go back deepest first, so each level answers its parent. With three levels,
		// level 2 answers level 1, level 1 answers level 0, and level 0 answers the form.
		for (int i = positions.length - 1; i >= 0; i--) {
			assertTrue(levels[i].isFinishing());
			// Every level must finish with result code 116.
			assertEquals(116, shadowOf(levels[i]).getResultCode());
			shadowOf(i == 0 ? a : levels[i - 1]).receiveResult(intents[i], 116, shadowOf(levels[i]).getResultIntent());
		}
	}

	@Test
	public void pickersAndTheAreaTreeFillTheProfileThatIsSaved() {
		openProfile();
		type(a, R.id.phone_num, "13912345678");
		type(a, R.id.org, "南通中学");
		pick(R.id.sex_layout, 1);
		assertEquals("女", text(a, R.id.sex));
		pick(R.id.status_layout, 1);
		assertEquals("共青团员", text(a, R.id.realname));
		pick(R.id.post_layout, 0);
		assertEquals("教师", text(a, R.id.post));
		// Positions 0, 0 and 1 pick 南通市, then 崇川区, then its second entry, 城东街道.
		pickArea(0, 0, 1);
		assertEquals("南通市 崇川区 城东街道", text(a, R.id.area));

		// Tapping R.id.department saves the form; the screen finishes with 200 once the server
		// accepts the save.
		click(a, R.id.department);
		waitFor(a::isFinishing);
		assertEquals("保存成功", toast());
		assertEquals(200, shadowOf(a).getResultCode());
		assertEquals("13912345678", me.sjhm);
		// The store holds codes, not labels: 女 is sex code 2, 共青团员 is political status 20 and 教师
		// is post 01.
		assertEquals("2", me.xb);
		assertEquals("20", me.zzmm);
		assertEquals("01", me.zy);
		assertEquals("南通中学", me.dw);
		// The area is saved as three codes, one for each tree level.
		assertEquals("3206/320602/320602002", me.city + "/" + me.area + "/" + me.county);
		assertEquals("城东街道", MyApplication.getInstance().getCountyName());
		assertEquals("320602002", MyApplication.getInstance().getCountyCode());
		assertEquals("女", MyApplication.getInstance().getSexName());
	}

	@Test
	public void aLeafAtTheSecondLevelEndsTheTree() {
		openProfile();
		// 如东县 at position 3 has no streets, so the tree ends after two levels and the text has two
		// parts.
		pickArea(0, 3);
		assertEquals("南通市 如东县", text(a, R.id.area));
	}

	@Test
	public void saveChecksEachFieldInOrder() {
		openProfile();
		// Each key names the string resource of the toast that a save should show with the fields
		// filled so far.
		String[] expected = { "pls_input_realname", "pls_input_phone", "phone_format_error", "pls_choose_sex",
				"pls_choose_political_status", "pls_choose_post", "pls_choose_area" };
		// fix[i] fills the field the i-th toast asks for, so the next tap reaches the next check.
		// 12345678901 is typed first to reach the phone format check before a valid number is
		// given. The last check, the area, needs no fix.
		Runnable[] fix = { () -> type(a, R.id.nickname, "张三"), () -> type(a, R.id.phone_num, "12345678901"),
				() -> type(a, R.id.phone_num, "13912345678"), () -> pick(R.id.sex_layout, 0),
				() -> pick(R.id.status_layout, 2), () -> pick(R.id.post_layout, 2), () -> { } };
		// A name of one space counts as missing, so the first check fires.
		type(a, R.id.nickname, " ");
		for (int i = 0; i < expected.length; i++) {
			// Reset so that toast() waits for this tap's message instead of returning the one
			// before.
			ShadowToast.reset();
			click(a, R.id.department);
			assertEquals(expected[i], str(a.getResources().getIdentifier(expected[i], "string", a.getPackageName())), toast());
			fix[i].run();
		}
		// No save reached the server while any check failed.
		assertTrue(store().calls("/phone/user/edit").isEmpty());
	}

	@Test
	public void newAvatarFromTheCameraIsUploadedAfterTheSaveFromMyCard() throws Exception {
		fillProfile(me);
		loggedIn("zhangsan", "abc123");
		MineCardActivity card = open(MineCardActivity.class, new Intent().putExtra("userType", 1));
		// The card fills userPhone from the profile reply, so a filled phone shows the card has
		// loaded before its edit row is tapped.
		waitFor(() -> "13912345678".equals(text(card, R.id.userPhone)));
		click(card, R.id.shireIcon);
		Intent edit = next(card);
		a = open(AddUserInfoActivity.class, edit);
		assertEquals("南通市 港闸区 唐闸镇街道", text(a, R.id.area));

		// Registered before the camera tap, so that the camera's file uri can be turned into a
		// content uri.
		mediaStore();
		click(a, R.id.portrian);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picker_camera).performClick();
		Intent camera = next(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data intent; the app expects the photo at the file it
		// chose.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = next(a);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(crop.getData().getPath().endsWith("/cameraImg.jpg"));
		// The test writes the cropped image itself, a blank 500x500 PNG, at the output uri the
		// crop intent names.
		File photo = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Handing back the crop result makes the new avatar part of the next save.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

		click(a, R.id.department);
		waitFor(a::isFinishing);
		assertEquals(str(R.string.upload_succeed), toast());
		assertEquals("3206/320611/320611001", me.city + "/" + me.area + "/" + me.county);
		assertNotNull(me.tx);
		// The uploaded bytes must equal the file written above; tx is the file server path plus
		// the stored name, so that prefix is cut off before the file is looked up.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), store().file(me.tx.substring(store().fileServerPath().length())));
		assertNotNull(MyApplication.getInstance().getUserPortrait());

		// The profile screen's 200 result is passed to the card, which then sets 200 as its own
		// result.
		shadowOf(card).receiveResult(edit, 200, null);
		assertEquals(200, shadowOf(card).getResultCode());
	}

	/** The device's media store, which turns the camera's file:// output into a content:// one for targetSdk 23. */
	static void mediaStore() {
		// Only call is answered, with a fixed content uri under EXTRA_STREAM, whatever the method
		// or arguments; the other methods return empty values.
		ContentProvider media = new ContentProvider() {
			@Override
			public Bundle call(String method, String arg, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
				return out;
			}

			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		media.attachInfo(MyApplication.getInstance(), info);
		// Registering under the MediaStore authority sends the content resolver's calls for that
		// authority to this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
	}

	@Test
	public void albumPhotoGoesToTheCropper() {
		openProfile();
		click(a, R.id.portrian);
		ShadowDialog.getLatestDialog().findViewById(R.id.dislog_picker_album).performClick();
		Intent album = next(a);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The album result carries the picked uri as its data, and the crop intent must take it as
		// its input.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, next(a).getData());
	}

	@Test
	public void backLeavesTheAreaScreens() {
		// Opened without a login or extras; back must still finish each screen.
		AreaTreeActivity tree = open(AreaTreeActivity.class);
		click(tree, R.id.backButton);
		assertTrue(tree.isFinishing());
		AreaListActivity list = open(AreaListActivity.class, new Intent().putExtra("type", 2));
		click(list, R.id.backButton);
		assertTrue(list.isFinishing());
		click(a = open(AddUserInfoActivity.class), R.id.backButton);
		assertTrue(a.isFinishing());
	}
}
