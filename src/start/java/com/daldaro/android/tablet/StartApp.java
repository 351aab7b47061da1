/*
 * Runs the app in Robolectric as a launch would: it resolves the launcher activity through the
 * package manager, builds it with setup, and waits until a ListView is shown and standIn has
 * recorded a page view. It then lays the window out at 1280 by 800 pixels, prints every visible
 * text and saves a PNG of the drawn screen.
 */
package com.daldaro.android.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the shop stand-in, then the app as Android starts it, in Robolectric: the
 * Application from the manifest and its launcher screen. Prints what the home screen shows and
 * writes target/home-screen.png. Not part of the test run: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("app: " + app.getClass().getName() + ", shop stand-in at " + base);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest's launch intent, so the run follows whichever
		// activity it names.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		View root = home.getWindow().getDecorView();
		// Answers arrive on other threads; idleUntil keeps running main-thread work until the list
		// exists and a page view was recorded, failing after ten seconds.
		idleUntil(() -> find(root, ListView.class) != null && !standIn.getPageViews().isEmpty());

		// Exact measure specs give the decor view the bitmap's 1280 by 800 pixels before it is
		// drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		System.out.println("screen " + launcher.getSimpleName() + " shows:");
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home-screen.png");
	}

	private static void printTexts(View view) {
		// A hidden TextView is skipped; any other ViewGroup is walked child by child, so every
		// visible text is printed in tree order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Depth-first search that returns the first view of the type, the root included, or null when
	 * there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
