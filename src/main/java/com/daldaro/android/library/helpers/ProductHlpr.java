package com.daldaro.android.library.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.exceptions.DataException;
import com.daldaro.android.library.helpers.api.GenHlpr;
import com.daldaro.android.library.helpers.api.HttpHlpr;
import com.daldaro.android.library.helpers.link.LinkHlpr;
import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.interfaces.ErrorCallback;
import com.daldaro.android.library.models.products.ProductDetail;
import com.daldaro.android.library.models.products.ProductDetailImage;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads products from the shop API and opens product pages.
 */
public class ProductHlpr {
	private static final String LOG_TAG = "ProductHlpr";
	private static final String DATA_NAME = "Product Detail";

	/** Bumped by onPause; an answer is delivered only while it is unchanged since its request. */
	private static volatile int _generation = 0;

	public interface ProductDetailListener {
		void onProductDetailDone(ProductDetail productDetail);

		void onShowDataErrorDialog(ErrorCallback errorCallback, String name);

		void onHandleNetworkError();
	}

	/**
	 * Fetches the product off the main thread and answers the listener on it.
	 */
	public static void getProductDetail(final Context context, final int webPID, final ProductDetailListener listener) {
		final int generation = _generation;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable answer;
				try {
					String json = HttpHlpr.getString(UrlHlpr.addBaseMobileApiUrl("/api/product/" + webPID));
					final ProductDetail productDetail = ProductDetail.parse(json);
					answer = new Runnable() {
						@Override
						public void run() {
							listener.onProductDetailDone(productDetail);
						}
					};
				} catch (DataException | JSONException e) {
					HSNLog.logErrorMessage2(LOG_TAG, e);
					answer = new Runnable() {
						@Override
						public void run() {
							listener.onShowDataErrorDialog(new ErrorCallback() {
								@Override
								public void onRetry() {
									getProductDetail(context, webPID, listener);
								}
							}, DATA_NAME);
						}
					};
				} catch (IOException e) {
					HSNLog.logErrorMessage2(LOG_TAG, e);
					answer = new Runnable() {
						@Override
						public void run() {
							listener.onHandleNetworkError();
						}
					};
				}

				final Runnable pending = answer;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// dropped when the screen paused since the request
						if (generation == _generation) {
							pending.run();
						}
					}
				});
			}
		}, "ProductDetail-" + webPID).start();
	}

	/** Drops the answers of requests still pending. */
	public static void onPause() {
		_generation++;
	}

	/**
	 * One image per comma-separated (URL-encoded) name of the list, else the single image name.
	 */
	public static ArrayList<ProductDetailImage> getProductImages(String imageList, String imageName, int webPID) {
		ArrayList<ProductDetailImage> images = new ArrayList<ProductDetailImage>();
		for (String name : imageList.split(",")) {
			if (name.length() > 0) {
				images.add(new ProductDetailImage(UrlEncodingHlpr.removeUrlEncoding(name)));
			}
		}
		if (images.isEmpty() && !GenHlpr.isStringEmpty(imageName)) {
			images.add(new ProductDetailImage(imageName));
		}
		return images;
	}

	/** Opens the product page as a web view link. */
	public static void goToProduct(Context context, String url) {
		Intent intent = new Intent();
		new WebViewIntentHelper(intent).setUrl(url);
		LinkHlpr.processLink(context, LinkType.WebViewLink, false, intent);
	}
}
