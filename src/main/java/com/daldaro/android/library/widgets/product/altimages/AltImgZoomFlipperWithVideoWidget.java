package com.daldaro.android.library.widgets.product.altimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.daldaro.android.library.helpers.log.HSNLog;
import com.daldaro.android.library.helpers.screen.HSNResHlpr;
import com.daldaro.android.library.models.products.ProductDetailImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Flips through product images, one ImageView each (tag and content description: the image name),
 * loaded from the image server at the current size.
 */
public class AltImgZoomFlipperWithVideoWidget extends ViewFlipper {
	private static final String LOG_TAG = "AltImgZoomFlipper";
	/** The MDPI image size before the screen-size multiplier. */
	private static final int MDPI_IMAGE_SIZE = 300;
	/** The MDPI distance a swipe must travel to flip. */
	private static final int MDPI_SWIPE_MIN = 30;

	private final float _multiplier;
	private final Handler _mainHandler = new Handler(Looper.getMainLooper());
	private ArrayList<ProductDetailImage> _images = new ArrayList<ProductDetailImage>();
	/** The image size in pixels, as sent to the image server. */
	private String _imageSize;
	/** Bumped on each load; bitmaps of older loads are dropped. */
	private int _loadGeneration = 0;
	private float _downX = 0;

	public AltImgZoomFlipperWithVideoWidget(Context context, float multiplier) {
		super(context);
		_multiplier = multiplier;
		_imageSize = getScreenImageSize();
	}

	private String getScreenImageSize() {
		return String.valueOf(HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_IMAGE_SIZE, _multiplier));
	}

	/** Replaces the shown images with the list's, first image shown. */
	public void populate(ArrayList<ProductDetailImage> images) {
		removeAllViews();
		_images = new ArrayList<ProductDetailImage>(images);
		for (ProductDetailImage image : _images) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setTag(image.getImageName());
			imageView.setContentDescription(image.getImageName());
			addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		loadImages();
	}

	/** Shows the image of that name; a query string on either name is ignored. */
	public void findImageByImageName(String imageName) {
		String wanted = removeQueryString(imageName);
		for (int i = 0; i < _images.size(); i++) {
			if (removeQueryString(_images.get(i).getImageName()).equalsIgnoreCase(wanted)) {
				setDisplayedChild(i);
				return;
			}
		}
	}

	/** Reloads the images at the given size (pixels). */
	public void switchImageSize(String imageSize) {
		_imageSize = imageSize;
		loadImages();
	}

	/** Reloads the images at the size of the rotated screen. */
	public void onRotation() {
		_imageSize = getScreenImageSize();
		loadImages();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			_downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float deltaX = event.getX() - _downX;
			if (getChildCount() > 1 && Math.abs(deltaX) >= HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_SWIPE_MIN)) {
				// left swipe shows the next image, right swipe the previous
				if (deltaX < 0) {
					showNext();
				} else {
					showPrevious();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private static String removeQueryString(String imageName) {
		if (imageName == null) {
			return "";
		}
		int queryStart = imageName.indexOf('?');
		return (queryStart >= 0 ? imageName.substring(0, queryStart) : imageName).trim();
	}

	/** Loads every image's bitmap off the main thread and sets it on the main thread. */
	private void loadImages() {
		final int generation = ++_loadGeneration;
		final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
		final ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < getChildCount() && i < _images.size(); i++) {
			imageViews.add((ImageView) getChildAt(i));
			urls.add(_images.get(i).getUrl(_imageSize));
		}
		if (urls.isEmpty()) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < urls.size(); i++) {
					final Bitmap bitmap = loadBitmap(urls.get(i));
					final ImageView imageView = imageViews.get(i);
					if (bitmap != null) {
						_mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (generation == _loadGeneration) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				}
			}
		}, "AltImgZoomFlipper").start();
	}

	private static Bitmap loadBitmap(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
			return null;
		}
	}
}
