/*
 * Boots the app as a device launcher would, under Robolectric with native graphics, and reports
 * where it ends up. The launcher activity is looked up through the package manager. Three seconds
 * of main-looper time then pass so the splash's delayed start fires, and whichever activity the
 * splash started is built next. Once that activity's requests finish, a recursive walk prints the
 * texts it shows and its view tree is drawn into a 480x800 bitmap written as PNG.
 */
package com.elvavel.ntyxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (`mvn test -Dtest=StartApp`): runs the launcher against the stand-in server
 * (TestApp points the app's server setting at it), lets the splash delay pass, prints where the app lands
 * and saves a screenshot to target/start.png. Not a test of its own: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The launcher intent names the entry activity, so the class is loaded by name instead of
		// being fixed here.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Three seconds of looper time cover the splash delay; if the splash starts nothing by
		// then, next is null and the following line fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The landed class is loaded by name from the started intent, so whichever screen the
		// splash chooses can be built.
		Activity landed = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Waits until the landed screen's own requests have run, so the printed texts include
		// their results.
		AppTestSupport.waitFor(AppTestSupport::requestsDone);

		View root = landed.getWindow().getDecorView();
		System.out.println("Landed on: " + landed.getClass().getName());
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Visible texts:" + texts);

		// The decor view has no size until it is measured and laid out, so it is fixed at 480x800
		// to match the bitmap it is drawn into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Skipping a hidden view also skips its whole subtree, since isShown is false for every
		// view under a hidden parent.
		if (!view.isShown()) {
			return;
		}
		// Empty TextViews are left out, so the list holds only text a user would see.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
