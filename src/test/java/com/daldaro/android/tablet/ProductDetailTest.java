/*
 * Robolectric tests for the tablet product-detail screen, driven by intents built with webLink,
 * goBack and zoomIntent. Each test opens TabletProductDetailAct with open and reads its state from
 * the view tree. url gives the last URL loaded in the last web view; images waits until the
 * alternate-image flipper holds the expected number of loaded bitmaps and returns their tags.
 * Links that the page follows for the screen already open are replayed through
 * controller.newIntent, as Android delivers a single-top intent. Activity results and
 * configuration changes go through the same controller, so one screen's state carries through a
 * whole test.
 */
package com.daldaro.android.tablet;

import static com.daldaro.android.tablet.HomeAndPageLayoutTest.all;
import static com.daldaro.android.tablet.HomeAndPageLayoutTest.text;
import static com.daldaro.android.tablet.WebViewTest.go;
import static com.daldaro.android.tablet.WebViewTest.one;
import static com.daldaro.android.tablet.WebViewTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.android.library.activities.fragments.ProductZoomImageFragment;
import com.daldaro.android.library.activities.shared.YouTubeActivity;
import com.daldaro.android.library.activities.tablet.TabletProductDetailAct;
import com.daldaro.android.library.constants.ids.WidgetIds;
import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.intents.ProdZoomIntentHlpr;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.widgets.product.altimages.AltImgZoomFlipperWithVideoWidget;
import com.daldaro.android.library.widgets.webview.HSNWebView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ProductDetailTest extends AppTestBase {
	/**
	 * The tags the flipper shows for product 123456: the main image first, then its two
	 * alternates.
	 */
	static final List<String> PRODUCT_IMAGES = Arrays.asList("123456.jpg", "123456_alt1.jpg", "123456_alt2.jpg");

	@After
	public void pointBackAtStandIn() {
		// Runs after every test, so a broken or unanswered API URL set by one test is not left for
		// the next.
		System.setProperty("HSNApiUrl", base);
	}

	@Test
	public void productPageShowsPageImagesAndVideoLink() {
		Activity pd = open(webLink("/m/product/123456", 0)).get();
		assertEquals(base + "/m/product/123456", url(pd));
		assertEquals(PRODUCT_IMAGES, images(pd, 3));
		// Tapping the Watch Video text starts the YouTube screen with the product's video id.
		text(pd.getWindow().getDecorView(), "Watch Video").performClick();
		Intent started = shadowOf(pd).getNextStartedActivity();
		assertEquals(YouTubeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("M7lc1UVf-VE", new RefinementIntentHelper(started).getYouTubeId());

		// A web link that is not a product page makes the screen finish at once.
		assertTrue(open(webLink("/m/jewelry", 0)).get().isFinishing());
	}

	@Test
	public void productPageLinksShowVariantSwitchSizeAndLoadProduct() {
		ActivityController<TabletProductDetailAct> controller = open(webLink("/m/product/123456", 0));
		Activity pd = controller.get();
		images(pd, 3);
		// The variant link names 123456_alt2.jpg, the third entry of PRODUCT_IMAGES, so the
		// flipper turns to child 2.
		controller.newIntent(tapForOpenScreen(pd, "hsn://HSNWebView.PDVariant/123456_alt2.jpg?w=1"));
		assertEquals(2, flipper(pd).getDisplayedChild());
		// The size link reloads all three images, and idleUntil waits until every bitmap is 40
		// pixels wide.
		controller.newIntent(tapForOpenScreen(pd, "hsn://HSNWebView.ChangeImageSize/40"));
		idleUntil(() -> widths(pd).equals(Arrays.asList(40, 40, 40)));
		// A product URL in another path form is loaded into the same screen.
		controller.newIntent(webLink("/m/products/gold-hoops/123456", 0));
		assertEquals(base + "/m/products/gold-hoops/123456", url(pd));
	}

	@Test
	public void backGoesOnePageAndAnotherProductDropsTheOldVideoLink() {
		ActivityController<TabletProductDetailAct> controller = open(webLink("/m/product/123456", 0));
		Activity pd = controller.get();
		images(pd, 3);
		// videoLinks counts only views still attached, so a link removed from the window no longer
		// counts.
		assertEquals(1, videoLinks(pd));
		HSNWebView2 pages = one(pd, HSNWebView2.class);
		pages.loadUrl("/m/reviews");
		pages.loadUrl("/m/questions");
		// The back key is sent as a down and an up, and the web view steps back one page, from
		// questions to reviews.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			pages.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		assertEquals(base + "/m/reviews", shadowOf(shown(pd)).getLastLoadedUrl());
		controller.newIntent(webLink("/m/product/654321", 0));
		// The second product has two images and no video, so the old link must be gone.
		assertEquals(Arrays.asList("654321.jpg", "654321_alt1.jpg"), images(pd, 2));
		assertEquals(0, videoLinks(pd));
	}

	@Test
	public void productResultsReloadOrPassTheGoBackOn() {
		Activity pd = open(webLink("/m/product/123456", 0)).get();
		webView(pd).loadUrl(base + "/m/reviews"); // the shopper moved on inside the page
		// Request 5475 with RESULT_OK and no data reloads the page the shopper is on, not the
		// product URL the screen opened with, and sends extra headers again.
		shadowOf(pd).callOnActivityResult(5475, Activity.RESULT_OK, null);
		assertEquals(base + "/m/reviews", url(pd));
		assertNotNull(shadowOf(webView(pd)).getLastAdditionalHttpHeaders());
		// Request 5476 with result 6400 and a go-back intent loads its URL in place while the
		// screen's stack count is 0, whether the go-back count is one or three.
		shadowOf(pd).callOnActivityResult(5476, 6400, goBack("/m/beauty", 1));
		assertEquals(base + "/m/beauty", url(pd));
		shadowOf(pd).callOnActivityResult(5476, 6400, goBack("/m/fashion", 3));
		assertEquals(base + "/m/fashion", url(pd));
		assertFalse(pd.isFinishing());

		// This screen is opened with a stack count of 2.
		ActivityController<TabletProductDetailAct> deeperScreen = open(webLink("/m/product/123456", 2));
		deeperScreen.newIntent(zoomIntent(LinkType.PDVariantLink, 0, "", "123456_alt1.jpg")); // keeps the stack count
		Activity deeper = deeperScreen.get();
		// A go-back count of 3 here finishes the screen, which passes result 6400 on with a
		// go-back count of 2 in its result intent.
		shadowOf(deeper).callOnActivityResult(5476, 6400, goBack("/m/home", 3));
		assertTrue(deeper.isFinishing());
		assertEquals(6400, shadowOf(deeper).getResultCode());
		assertEquals(2, new WebViewIntentHelper(shadowOf(deeper).getResultIntent()).getStackGoBackCount());
	}

	@Test
	public void rotationRelaysTheProductPageOut() {
		ActivityController<TabletProductDetailAct> controller = open(webLink("/m/product/123456", 0));
		Activity pd = controller.get();
		images(pd, 3);
		// The web view's portrait width, for comparison after the rotation.
		int portraitWidth = pd.findViewById(WidgetIds.TABLEPRODUCTDETAILACT_WEBVIEW_ID).getLayoutParams().width;
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// The same activity instance remains, so the screen handles the change itself rather than
		// being recreated.
		assertSame(pd, controller.get());
		int width = pd.getResources().getDisplayMetrics().widthPixels;
		assertTrue(width != portraitWidth);
		// In landscape the web view takes half the display width by integer division; a 1280-pixel
		// display, for example, gives 640.
		assertEquals(width / 2, pd.findViewById(WidgetIds.TABLEPRODUCTDETAILACT_WEBVIEW_ID).getLayoutParams().width);
	}

	@Test
	public void productBadDataOffersRetryAndNoNetworkAlerts() {
		System.setProperty("HSNApiUrl", base + "/broken");
		// webLink keeps a URL that starts with http as it is.
		Activity pd = open(webLink(base + "/m/product/123456", 0)).get();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		System.setProperty("HSNApiUrl", base);
		// The retry reads from base again and shows all three product images.
		HomeAndPageLayoutTest.tapRetry("Unable to load Product Detail. Tap to try again.");
		assertEquals(PRODUCT_IMAGES, images(pd, 3));

		System.setProperty("HSNApiUrl", "http://127.0.0.1:1");
		open(webLink(base + "/m/product/123456", 0));
		HomeAndPageLayoutTest.assertNetworkAlert();
	}

	@Test
	public void leavingTheScreenDropsThePendingProductAnswer() throws InterruptedException {
		ActivityController<TabletProductDetailAct> controller = Robolectric
				.buildActivity(TabletProductDetailAct.class, webLink("/m/product/123456", 0)).create().start().resume();
		// Polls every 10 milliseconds while any thread whose name starts with ProductDetail- is
		// alive.
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("ProductDetail-"))) {
			Thread.sleep(10); // until the answer waits on the main thread
		}
		// Pausing before the main looper runs means the queued answer reaches a paused screen,
		// which must add no image to the flipper.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, flipper(controller.get()).getChildCount());
	}

	@Test
	public void zoomFromTheProductPageOpensItsOwnScreenWithTheProductsImages() {
		Activity pd = open(webLink("/m/product/123456", 0)).get();
		// The zoom link names another product, 654321.
		assertTrue(go(pd, "hsn://HSNWebView.ProductZoom/654321"));
		Intent zoom = shadowOf(pd).getNextStartedActivity();
		assertEquals(TabletProductDetailAct.class.getName(), zoom.getComponent().getClassName());
		assertEquals(0, zoom.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP); // a screen of its own, not the open one
		// Opening the started intent shows the zoom fragment as the whole content, with the other
		// product's two images.
		Activity zoomScreen = open(zoom).get();
		assertTrue(zoomScreen.getFragmentManager().findFragmentById(android.R.id.content) instanceof ProductZoomImageFragment);
		assertEquals(Arrays.asList("654321.jpg", "654321_alt1.jpg"), images(zoomScreen, 2));
	}

	@Test
	public void zoomWithoutProductBuildsImagesFromTheListElseTheName() {
		// The image list is comma-separated and URL-encoded, yielding scarf blue.jpg and
		// mug.jpg?v=2; the image name z.jpg is not used while the list has entries.
		Activity list = open(zoomIntent(LinkType.ProductZoomLink, 0, "scarf%20blue.jpg,mug.jpg%3Fv%3D2", "z.jpg")).get();
		assertEquals(Arrays.asList("scarf blue.jpg", "mug.jpg?v=2"), images(list, 2));
		// With an empty list, the screen falls back to the image name alone.
		Activity name = open(zoomIntent(LinkType.ProductZoomLink, 0, "", "z.jpg")).get();
		assertEquals(Arrays.asList("z.jpg"), images(name, 1));
		// The single image's width is the size the screen chose, and both list images must match
		// it.
		int size = widths(name).get(0);
		assertEquals(Arrays.asList(size, size), widths(list)); // at the screen's size, not the server's default
	}

	static ActivityController<TabletProductDetailAct> open(Intent intent) {
		return Robolectric.buildActivity(TabletProductDetailAct.class, intent).setup();
	}

	/** The product page follows a link meant for the open screen; returns the intent it started. */
	static Intent tapForOpenScreen(Activity pd, String link) {
		// go must report the link as handled before the started intent is read.
		assertTrue(go(pd, link));
		Intent started = shadowOf(pd).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP); // Android hands it to the open screen
		return started;
	}

	static Intent webLink(String url, int stackCount) {
		Intent intent = new Intent();
		WebViewIntentHelper helper = new WebViewIntentHelper(intent);
		helper.setLinkType(LinkType.WebViewLink);
		// A path is prefixed with base; a URL beginning with http, https included, is used
		// unchanged.
		helper.setUrl(url.startsWith("http") ? url : base + url);
		helper.setStackCount(stackCount);
		return intent;
	}

	static Intent goBack(String url, int count) {
		// The go-back count rides on an ordinary web link with stack count 0.
		Intent intent = webLink(url, 0);
		new WebViewIntentHelper(intent).setStackGoBackCount(count);
		return intent;
	}

	static Intent zoomIntent(LinkType type, int webPID, String imageList, String imageName) {
		Intent intent = new Intent();
		ProdZoomIntentHlpr helper = new ProdZoomIntentHlpr(intent);
		helper.setLinkType(type);
		helper.setWebPID(webPID);
		helper.setImageList(imageList);
		helper.setImageName(imageName);
		return intent;
	}

	static int videoLinks(Activity activity) {
		int links = 0;
		for (TextView view : all(activity.getWindow().getDecorView(), TextView.class)) {
			// Each attached TextView reading Watch Video adds one.
			links += view.isAttachedToWindow() && "Watch Video".contentEquals(view.getText()) ? 1 : 0;
		}
		return links;
	}

	static WebView webView(Activity activity) {
		List<WebView> webViews = all(activity.getWindow().getDecorView(), WebView.class);
		// Takes the last web view in depth-first order.
		return webViews.get(webViews.size() - 1);
	}

	static String url(Activity activity) {
		return shadowOf(webView(activity)).getLastLoadedUrl();
	}

	static AltImgZoomFlipperWithVideoWidget flipper(Activity activity) {
		// Takes the first flipper in the tree; get throws when the screen has none.
		return all(activity.getWindow().getDecorView(), AltImgZoomFlipperWithVideoWidget.class).get(0);
	}

	/** The flipper's image widths (0 while loading). */
	static List<Integer> widths(Activity activity) {
		List<Integer> widths = new ArrayList<>();
		for (ImageView image : all(flipper(activity), ImageView.class)) {
			BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
			// A missing drawable counts as width 0, which images treats as not yet loaded; any
			// drawable present must be a BitmapDrawable or the cast fails.
			widths.add(drawable == null ? 0 : drawable.getBitmap().getWidth());
		}
		return widths;
	}

	/** Waits until the flipper shows that many loaded images; returns their names. */
	static List<Object> images(Activity activity, int count) {
		// Both conditions must hold, so a flipper that has all its slots while some are still
		// loading keeps the wait going.
		idleUntil(() -> widths(activity).size() == count && !widths(activity).contains(0));
		List<Object> names = new ArrayList<>();
		for (ImageView image : all(flipper(activity), ImageView.class)) {
			// Each image's tag is returned, and the tests compare these tags with file names.
			names.add(image.getTag());
		}
		return names;
	}
}
