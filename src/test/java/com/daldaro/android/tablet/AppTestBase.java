package com.daldaro.android.tablet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.acra.ACRA;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welvara.mmtapp.MMTApp;

import standin.ShopStandIn;

/**
 * Starts the shop stand-in once and points the app's service settings at it before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ShopStandIn standIn;
	protected static String base;

	@BeforeClass
	public static void pointSettingsAtStandIn() throws IOException {
		if (standIn == null) {
			standIn = ShopStandIn.start(0, new File("stubs/data"));
			base = "http://127.0.0.1:" + standIn.getPort();
			System.setProperty("HSNApiUrl", base);
			System.setProperty("ImageServer01", base + "/images");
			System.setProperty("CoreMetricsUrl", base + "/pageview");
			System.setProperty("com.welvara.mmtapp.ServiceUrl", base);
		}
	}

	/** Starts the app as a new process does: the crash reporter and A/B SDK of an earlier test's app are dropped. */
	protected static void startAfresh() throws Exception {
		for (Field field : new Field[] { ACRA.class.getDeclaredField("mApplication"), MMTApp.class.getDeclaredField("instance") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Runs main-thread work until the condition holds (background answers arrive meanwhile). */
	protected static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
