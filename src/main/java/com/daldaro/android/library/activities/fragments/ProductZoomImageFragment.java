/*
 * Shows a full-screen flipper of zoomable product images, with video support in the widget, for
 * the product described by the host activity's Intent. With a positive web product id, the images
 * come from a product-detail fetch through ProductHlpr, and its error callbacks are forwarded to
 * the activity's BaseActListener. Otherwise ProductHlpr builds the list from the image list, image
 * name and id carried in the Intent. showProductZoom fills the widget only when the list is
 * non-empty. Rotation and pause events are passed on to HSNScreen, the widget and ProductHlpr.
 */
package com.daldaro.android.library.activities.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldaro.android.library.R;
import com.daldaro.android.library.helpers.ProductHlpr;
import com.daldaro.android.library.helpers.screen.HSNResHlpr;
import com.daldaro.android.library.helpers.screen.HSNScreen;
import com.daldaro.android.library.intents.ProdZoomIntentHlpr;
import com.daldaro.android.library.interfaces.BaseActListener;
import com.daldaro.android.library.interfaces.ErrorCallback;
import com.daldaro.android.library.models.products.ProductDetail;
import com.daldaro.android.library.models.products.ProductDetailImage;
import com.daldaro.android.library.widgets.product.altimages.AltImgZoomFlipperWithVideoWidget;

import java.util.ArrayList;

public class ProductZoomImageFragment extends BaseFragment {

	/**
	 * Stays null when the host activity does not implement BaseActListener, because onAttach
	 * discards the failed cast.
	 */
	private BaseActListener baseActListener;
	private AltImgZoomFlipperWithVideoWidget _altImgZoomFlipperWithVideoWidget;
	
	public static ProductZoomImageFragment newInstance() {
		return new ProductZoomImageFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			baseActListener = (BaseActListener) activity;
		}catch (ClassCastException e) {
			//ignore for now
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		_altImgZoomFlipperWithVideoWidget = new AltImgZoomFlipperWithVideoWidget(getActivity(), HSNResHlpr.getAppScreenSizeMultipler2());
		// An opaque light grey (alpha ff) is shown wherever the images do not cover the widget.
		_altImgZoomFlipperWithVideoWidget.setBackgroundColor(0xffcacaca);
		
		View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
		FrameLayout frameLayout = (FrameLayout) rootView.findViewById (R.id.mainlayout);
		frameLayout.addView(_altImgZoomFlipperWithVideoWidget);
		
		// The zoom details are read from the activity's launching Intent, not from fragment
		// arguments.
		final ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(getActivity().getIntent());
		
		// An id of 0 or below skips the network fetch and uses only what the Intent carries. For
		// example, id 0 with a non-empty image list shows that list right away.
		if(intHlpr.getWebPID() > 0){
			ProductHlpr.getProductDetail(getActivity(), intHlpr.getWebPID(), new ProductHlpr.ProductDetailListener() {
				
				@Override
				public void onShowDataErrorDialog(ErrorCallback errorCallback, String categoryName) {
					baseActListener.showDataErrorDialog(errorCallback, categoryName);
				}
				
				@Override
				public void onHandleNetworkError() {
					baseActListener.handleNetworkError();
				}
				
				@Override
				public void onProductDetailDone(ProductDetail productDetail) {
					// A product detail with no image list leaves the widget empty; errors arrive
					// through the two callbacks above instead.
					if(productDetail.getImages() != null){
						showProductZoom(productDetail.getImages());
					}
				}
			});
		}else{
			showProductZoom(ProductHlpr.getProductImages(intHlpr.getImageList(), intHlpr.getImageName(), intHlpr.getWebPID()));
		}

		return rootView;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    
		HSNScreen.onConfigurationChanged();
		// HSNScreen is refreshed first, and then the widget re-lays out for the new orientation.
		_altImgZoomFlipperWithVideoWidget.onRotation();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// ProductHlpr is told about the pause so it can react while the product-detail fetch may
		// still be pending.
		ProductHlpr.onPause();
	}
	
	private void showProductZoom(ArrayList<ProductDetailImage> imageList){
		// A null or empty list leaves the widget untouched, showing only its grey background.
		if(imageList != null && imageList.size() > 0){
			_altImgZoomFlipperWithVideoWidget.populate(imageList);
		}
	}
}
