/*
 * Walks the show-posting flow from the show tab through the photo picker, gallery, preview and
 * publish. Media answers the app's MediaStore queries, so the picker lists three real files that
 * setUp writes. Picks travel between screens as started intents, which the test reopens itself,
 * and as results it hands back with receiveResult. Uploads and posts land in the store's
 * HomeShowApi data. Each test logs in first, since posting is limited to league members.
 */
package com.elvavel.ntyxt.home;

import static com.elvavel.ntyxt.home.H.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.album.GalleryActivity;
import com.elvavel.ntyxt.album.PreviewImageActivity;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Posting a show: the entry's rules, picking photos, reviewing and dropping them, uploading, publishing, leaving. */
@RunWith(RobolectricTestRunner.class)
public class AddShowTest {

	/** The device's images as MediaStore lists them: three photos of the Camera folder, newest first. */
	public static class Media extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; setUp fills it before
		 * registering the provider.
		 */
		static File[] photos = new File[3];

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns follow the projection the app asks for, and each row supplies two values, so
			// the query must ask for exactly two columns: the path, then the folder name.
			MatrixCursor c = new MatrixCursor(projection);
			// The URI, selection and sort are ignored, so every query gets the same rows in array
			// order.
			for (File f : photos) c.addRow(new Object[] {f.getPath(), "Camera"});
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws IOException {
		AppTestSupport.reset();
		for (int i = 0; i < 3; i++) {
			Media.photos[i] = new File(MyApplication.getInstance().getCacheDir(), "photo" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(Media.photos[i])) {
				// Each photo gets its own argument, so the three images differ.
				out.write(Store.png(0x224488 * (i + 1)));
			}
		}
		// media is the MediaStore authority, so the app's image queries reach Media.
		Robolectric.setupContentProvider(Media.class, "media");
	}

	static void type(Activity a, String text) {
		((TextView) a.findViewById(R.id.add_topic_edittext)).setText(text);
	}

	static void tapCell(GridView grid, int position) {
		// Builds the cell view fresh and sends it to the item listener, as a tap would.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	@Test
	public void theShowTabLogoNeedsLoginAndMembershipAndAPostReloadsTheFeed() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.show_tab_layout).performClick();
		// Logged out, the logo opens the login screen.
		main.findViewById(R.id.logo).performClick();
		started(main, LoginActivity.class);
		login("outsider", 0, 0);
		main.findViewById(R.id.logo).performClick();
		// A logged-in non-member gets the membership toast instead of the posting screen.
		assertEquals("秀一秀是联盟志愿者功能，快去加入联盟吧！", toast());
		login("member", 1, 0);
		main.findViewById(R.id.logo).performClick();
		Intent add = started(main, AddShowActivity.class);
		// Counted before the result, so the wait below checks for exactly one more feed load.
		int loads = store().calls("/palm/xyx/queryXyxByPage").size();
		// 206 is the code the posting screen returns after publishing, and the main screen answers
		// it by reloading the feed.
		shadowOf(main).receiveResult(add, 206, null);
		AppTestSupport.waitFor(() -> store().calls("/palm/xyx/queryXyxByPage").size() == loads + 1);
	}

	@Test
	public void pickReviewUploadDropAndPublish() {
		Store.User me = login("member", 1, 0);
		AddShowActivity add = open(AddShowActivity.class);
		GridView cells = add.findViewById(R.id.photo_gridview);
		// An empty show has a single cell, the add tile.
		assertEquals(1, cells.getAdapter().getCount());
		tapCell(cells, 0);
		Intent pick = started(add, ShowAllPhotoActivity.class);
		// The picker is allowed 9 photos at most.
		assertEquals(9, pick.getIntExtra("count", 0));

		ShowAllPhotoActivity picker = open(ShowAllPhotoActivity.class, pick);
		GridView grid = picker.findViewById(R.id.gridView);
		AppTestSupport.waitFor(() -> grid.getAdapter() != null);
		assertEquals(4, grid.getAdapter().getCount()); // the camera tile, then the photos
		picker.findViewById(R.id.folder_bar).performClick();
		ListView folders = picker.findViewById(R.id.folder_list);
		View all = folders.getAdapter().getView(0, null, folders);
		assertEquals(str(R.string.xpjk_dfb_qbxp), text(all, R.id.myqgz_bqzfn_title));
		// The all-photos row and the Camera folder row both count the three photos.
		assertEquals("3张", text(all, R.id.myfolder_photocount));
		assertEquals("3张", text(folders.getAdapter().getView(1, null, folders), R.id.myfolder_photocount));

		View cell = grid.getAdapter().getView(1, null, grid);
		// Tapping the same view twice turns its selection mask on and then off again.
		grid.performItemClick(cell, 1, 0);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.select_mask).getVisibility());
		grid.performItemClick(cell, 1, 0);
		assertEquals(View.GONE, cell.findViewById(R.id.select_mask).getVisibility());
		for (int i = 1; i <= 3; i++) tapCell(grid, i);
		// Picking cells 1 to 3 sets the done button to the pick count over the limit of 9.
		assertEquals("完成(3/9)", text(root(picker), R.id.btn_done));

		picker.findViewById(R.id.ll_done).performClick();
		GalleryActivity gallery = open(GalleryActivity.class, started(picker, GalleryActivity.class));
		assertEquals("完成(3/9)", text(root(gallery), R.id.previewDone));
		gallery.findViewById(R.id.iv_delete).performClick();
		AppTestSupport.waitFor(() -> true);
		// Deleting in the gallery updates the picker's shared selection, from 3 to 2.
		assertEquals("完成(2/9)", text(root(picker), R.id.btn_done));
		gallery.findViewById(R.id.previewDone).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// Hands the picker's result to the posting screen, which uploads each picked photo; two
		// photos plus the add tile make three cells.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, null);
		AppTestSupport.waitFor(() -> cells.getAdapter().getCount() == 3);
		Map<String, Map<String, Object>> uploads = data().uploads;
		assertEquals(2, uploads.size());

		tapCell(cells, 0);
		Intent review = started(add, PreviewImageActivity.class);
		// Tapping a photo cell opens the preview in show mode.
		assertTrue(review.getBooleanExtra("isShow", false));
		PreviewImageActivity preview = open(PreviewImageActivity.class, review);
		preview.findViewById(R.id.iv_delete).performClick();
		dialogClick(R.id.confirm);
		shadowOf(add).receiveResult(review, Activity.RESULT_OK, null);
		// Deleting in the preview and confirming leaves one photo and the add tile.
		assertEquals(2, cells.getAdapter().getCount());

		type(add, "看看我的照片");
		add.findViewById(R.id.confirmButton).performClick();
		// Publishing asks first; the dialog shows the cancel_show text.
		assertEquals(str(R.string.cancel_show), text(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), R.id.tipTitlemessage));
		dialogClick(R.id.confirm);
		assertEquals("发布成功", toast());
		AppTestSupport.waitFor(add::isFinishing);
		// 206 tells the caller to reload the feed, as the show-tab test checks.
		assertEquals(206, shadowOf(add).getResultCode());
		Map<String, Object> posted = data().posts.get(data().posts.size() - 1);
		assertEquals("看看我的照片", posted.get("nr"));
		// The post is credited to the user's fid.
		assertEquals(me.fid, posted.get("createbyuser"));
		List<?> files = (List<?>) posted.get("attachmentBean");
		assertEquals(1, files.size());
		assertEquals(uploads.values().toArray()[1], files.get(0)); // the second upload: the first was dropped
	}

	@Test
	public void aPhotoGoneBeforeTheUploadFailsItAndAddsNothing() {
		login("member", 1, 0);
		AddShowActivity add = open(AddShowActivity.class);
		GridView cells = add.findViewById(R.id.photo_gridview);
		tapCell(cells, 0);
		Intent pick = started(add, ShowAllPhotoActivity.class);
		AppTestSupport.picked(Media.photos);
		assertTrue(Media.photos[1].delete()); // removed after it was picked
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, null);
		// Waits until the dialog shown during the upload is dismissed.
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("上传失败,图片不存在"));
		// A missing photo fails the whole batch: not even the two remaining photos are added.
		assertEquals(1, cells.getAdapter().getCount());
	}

	@Test
	public void thePickerStopsAtItsLimitAndTheCameraTileTakesThePhotoInstead() {
		login("member", 1, 0);
		// Sets a limit of 1 through the count extra.
		ShowAllPhotoActivity picker = open(ShowAllPhotoActivity.class, new Intent().putExtra("count", 1));
		GridView grid = picker.findViewById(R.id.gridView);
		AppTestSupport.waitFor(() -> grid.getAdapter() != null);
		tapCell(grid, 1);
		tapCell(grid, 2);
		// The second tap is refused with the limit toast, and the count stays at 1/1.
		assertEquals(str(R.string.xpjk_dfb_ty), toast());
		assertEquals("完成(1/1)", text(root(picker), R.id.btn_done));

		// The camera tile is cell 0, and its preview view starts the capture.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.camera_preview).performClick();
		Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		String shot = ((Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath();
		// The capture writes into a YixintongNT folder.
		assertTrue(shot, shot.contains("/YixintongNT/"));
		shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
		Intent review = started(picker, GalleryActivity.class);
		// The gallery gets the shot's path as takePhoto and hides its delete button, so the shot
		// can only be confirmed.
		assertEquals(shot, review.getStringExtra("takePhoto"));
		GalleryActivity gallery = open(GalleryActivity.class, review);
		assertEquals(View.GONE, gallery.findViewById(R.id.iv_delete).getVisibility());
		gallery.findViewById(R.id.previewDone).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Confirming hands the shot back as the first selected photo.
		assertEquals(shot, ShowAllPhotoActivity.selectedPhotos.get(0).getPath());
	}

	@Test
	public void emptyTextIsRefusedAndLeavingWithTextAsksThenLeavesWithoutPosting() {
		login("member", 1, 0);
		AddShowActivity add = open(AddShowActivity.class);
		add.findViewById(R.id.confirmButton).performClick();
		// Publishing an empty text still asks first; confirming yields only the empty-text toast.
		dialogClick(R.id.confirm);
		assertEquals(str(R.string.add_show_empty_hint), toast());
		int posts = data().posts.size();

		type(add, "还没写完");
		add.findViewById(R.id.backButton).performClick();
		// With text typed, back asks before leaving, and the screen finishes only after confirm.
		assertFalse(add.isFinishing());
		dialogClick(R.id.confirm);
		assertTrue(add.isFinishing());
		// Waits for any requests still running, so a late post would show up before the counts are
		// compared.
		AppTestSupport.waitFor(AppTestSupport::requestsDone);
		assertEquals(posts, data().posts.size());
		assertTrue(store().calls("/palm/xyx/addXyx").isEmpty());
	}
}
