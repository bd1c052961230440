/*
 * Checks the app's start path: after three seconds of main-looper time the splash screen starts
 * MainActivity, whether or not the guide has been seen. MainActivity then loads its banners and
 * asks the server for its version, showing no update dialog. Each tab tap changes tabIndex and the
 * visible page. Loads run in the background, so every check waits with AppTestSupport.waitFor.
 */
package com.elvavel.ntyxt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.PrefsUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLandsOnTheHomeTabWithTheServersBannersAndEachTabOpensItsPage() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the main looper's clock on by 3 seconds so tasks the splash posted with a delay
		// run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AppTestSupport.waitFor(() -> main.homePage != null && main.homePage.banners.size() == 3);
		assertEquals(0, main.tabIndex);
		// the server's version is the app's own: no update dialog
		AppTestSupport.waitFor(() -> !AppTestSupport.store().calls("/phone/version/getVersion").isEmpty()
				&& AppTestSupport.requestsDone());
		assertNull(ShadowDialog.getLatestDialog());

		main.findViewById(R.id.show_tab_layout).performClick();
		AppTestSupport.waitFor(() -> main.showPage != null && main.showPage.shows.size() == 3);
		assertEquals(1, main.tabIndex);
		main.findViewById(R.id.user_tab_layout).performClick();
		AppTestSupport.waitFor(() -> main.userPage != null && main.userPage.isVisible());
		assertEquals(3, main.tabIndex);
		// Switching to the user tab hides the show page.
		assertFalse(main.showPage.isVisible());
		main.findViewById(R.id.show_white_image).performClick();
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aUserWhoHasSeenTheGuideLandsOnMainToo() {
		// With the guide flag already set, the splash still goes straight to MainActivity, as in
		// the first test.
		PrefsUtil.getEditor(null).putBoolean("isGuided", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
