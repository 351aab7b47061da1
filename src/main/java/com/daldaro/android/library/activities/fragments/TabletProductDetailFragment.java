package com.daldaro.android.library.activities.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.android.library.R;
import com.daldaro.android.library.constants.ids.WidgetIds;
import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.helpers.ProductHlpr;
import com.daldaro.android.library.helpers.UrlHlpr;
import com.daldaro.android.library.helpers.api.GenHlpr;
import com.daldaro.android.library.helpers.link.LinkHlpr;
import com.daldaro.android.library.helpers.screen.HSNResHlpr;
import com.daldaro.android.library.helpers.screen.HSNScreen;
import com.daldaro.android.library.intents.BaseIntentHelper;
import com.daldaro.android.library.intents.ProdZoomIntentHlpr;
import com.daldaro.android.library.intents.RefinementIntentHelper;
import com.daldaro.android.library.intents.WebViewIntentHelper;
import com.daldaro.android.library.interfaces.BaseActListener;
import com.daldaro.android.library.interfaces.ErrorCallback;
import com.daldaro.android.library.models.products.ProductDetail;
import com.daldaro.android.library.models.products.ProductDetailImage;
import com.daldaro.android.library.models.products.ProductDetailVideo;
import com.daldaro.android.library.models.products.ProductDetailVideoComparator;
import com.daldaro.android.library.widgets.product.altimages.AltImgZoomFlipperWithVideoWidget;
import com.daldaro.android.library.widgets.webview.HSNWebView2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the product detail WebView together with our native image zoom widget and, when the
 * product has one, a link to its YouTube video.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TabletProductDetailFragment extends BaseFragment {

    // *****CONSTANTS*****
    /** The MDPI size of common margins. */
    private final static int MDPI_VIEW_MARGIN = 5;

    /**
     * In portrait, the zoom widget and the WebView split the usable height 40/60, each at full
     * width. For example, a height of 1000 gives 400 and 600.
     */
    private final static float ZOOM_PORTRAIT_PERCENT_SIZE = .4f;
    private final static float WEBVIEW_PORTRAIT_PERCENT_SIZE = .6f;

    // *****MEMBER FIELD VARIABLES*****
    /** The master view, containing all sub-views. */
    private RelativeLayout _mainLayout = null;

    /** The image zoom widget. */
    private AltImgZoomFlipperWithVideoWidget _altImgZoomFlipperWithVideoWidget = null;

    /**
     * The PURE WEB VERSION of our WebView or whatever bottom view we want to reside below the top
     * view that holds the zoom widget.
     **/
    private HSNWebView2 _pdWebViewOnly = null;

    /** The link to view the product detail video on YouTube. */
    private TextView _videoLink = null;
    //  *****MEMBER FIELD VARIABLES*****
    private BaseActListener baseActListener;

    private float _screenSizeMultiplier;

    // *****MEMBER FIELD VALUES*****
    /** The usable width of our screen. */
    private int _displayWidth = -1;

    /** The usable height of our screen. */
    private int _displayHeight = -1;

    /** General variable for margins between sub-views. */
    private int _viewMargin = MDPI_VIEW_MARGIN;

    private boolean _attachViews = false;
    /** The requested PIDs and the image names requested with them. */
    private SparseArray<String> _pdRequestList = new SparseArray<String>();

    /**
     * Returns an instance of <code>TabletProductDetailFragment</code>.
     * @return An instance of <code>TabletProductDetailFragment</code>.
     */
    public static TabletProductDetailFragment newInstance() {
        return new TabletProductDetailFragment();
    }


    /**
     * Dispatches on the link type of the new intent. WebViewLink reloads from
     * getActivity().getIntent(), not from this argument, so that intent must already be set on the
     * activity.
     */
    public void onHandleNewIntent(Intent intent) {
        BaseIntentHelper intHlpr = new BaseIntentHelper(intent);

        switch (intHlpr.getLinkType()) {
        case WebViewLink:
            handlePdRequest(false);
            break;
        case PDVariantLink:
            ProdZoomIntentHlpr variantHlpr = new ProdZoomIntentHlpr(intent);
            showPDVariant(variantHlpr.getImageName());
            break;
        case ChangeImageSize:
            ProdZoomIntentHlpr vHlpr = new ProdZoomIntentHlpr(intent);
            changeImageSize(vHlpr.getChangeImageSize());
            break;
        default:
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ProductHlpr.onPause();

        // The WebView exists only after attachViews, so it may still be null here.
        if (_pdWebViewOnly != null) {
            _pdWebViewOnly.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (_pdWebViewOnly != null) {
            _pdWebViewOnly.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5475 only reloads the current page. Request 5476 acts only when paired with
        // result code 6400, and every other code pair is ignored.
        if (requestCode == 5475) {
            // adding new products...
            _pdWebViewOnly.reloadCurrentUrl();
        } else if (requestCode == LinkHlpr.WEB_VIEW_REQUEST_CODE) {
            // PD to PD go back
            if (resultCode == 6400) {
                // Each screen in a go-back chain takes one step off the count and writes it back
                // into the same result intent, so the next screen sees the reduced value. For
                // example, 3 becomes 2 and is passed on, while 1 becomes 0 and the page loads
                // here.
                WebViewIntentHelper backIntent = new WebViewIntentHelper(data);
                int backCount = backIntent.getStackGoBackCount();
                backCount--;
                backIntent.setStackGoBackCount(backCount);

                // no more steps to go back: load it here
                if (backCount <= 0) {
                    _pdWebViewOnly.load(data);
                } else {
                    // otherwise, keep 'em goin'
                    setBackResult(data);
                }
            }
        }
    }

    /**
     * A go-back result keeps travelling back only while this activity's own stack count is above
     * zero. It travels by returning result 6400 and finishing, so the previous screen's
     * onActivityResult takes the next step. At zero or below, the page loads in this WebView
     * instead.
     */
    private void setBackResult(Intent data) {
        // check my own intent STACK count to see if I have to wait until I'm the activity to do
        // this
        WebViewIntentHelper myIntent = new WebViewIntentHelper(getActivity().getIntent());
        int myStackCount = myIntent.getStackCount();
        if (myStackCount <= 0) {
            _pdWebViewOnly.load(data);
        } else {
            // pass the go-back request on to the previous screen
            getActivity().setResult(6400, data);
            getActivity().finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // we must update prior to using utils!
        HSNScreen.onConfigurationChanged();
        // Rebuilds the layout params from fresh HSNScreen width, height and orientation values.
        showRotatedLayout();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Make sure that the hosting activity has implemented the interface our Fragment expects
        try {
            // If the activity does not implement BaseActListener, the field stays null.
            baseActListener = (BaseActListener) activity;
        } catch (ClassCastException castException) {
            // Parent Activity does not implement the listener
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_blank, container, false);

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
        // add the overarching views first
        frameLayout.addView(attachViews());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The setup runs only once per fragment instance. A later call returns a new, empty
     * RelativeLayout that holds none of the views.
     */
    protected RelativeLayout attachViews() {
        RelativeLayout productDetailLayout = new RelativeLayout(getActivity());
        if (!_attachViews) {

            // Screen values are captured here once, and only width and height are re-read on
            // rotation. The multiplier and margin keep their first values.
            _screenSizeMultiplier = HSNResHlpr.getAppScreenSizeMultipler2();
            _viewMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_VIEW_MARGIN);
            _displayWidth = HSNScreen.getUsableDisplayWidth2();
            _displayHeight = HSNScreen.getUsableDisplayHeightWithActionBar2();

            int size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size, size);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            LinearLayout innerLayout = new LinearLayout(getActivity());
            innerLayout.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            productDetailLayout.addView(innerLayout, innerLayoutParams);

            // add the main layout that holds the other views
            _mainLayout = new RelativeLayout(getActivity());
            _mainLayout.setPadding(0, 0, 0, 0);
            innerLayout.addView(_mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // add the image zoom widget
            addImageZoomView();
            // Both views need _mainLayout to exist first. handlePdRequest must come after
            // addPdView2 because showPdLayout loads into _pdWebViewOnly.
            addPdView2();

            // we do not know intent at initiation - do it now
            handlePdRequest(true);
        }

        _attachViews = true;
        return productDetailLayout;
    }

    /**
     * Handles the complications of changing device orientation with an open view.
     */
    private void showRotatedLayout() {
        // get our device's display values

        _displayWidth = HSNScreen.getUsableDisplayWidth2();
        _displayHeight = HSNScreen.getUsableDisplayHeightWithActionBar2();

        // the video link only exists when the product has a video
        if (_videoLink != null) {
            // The video link is null until a product with a YouTube ID has loaded.
            _videoLink.setLayoutParams(getVideoParams());
        }
        _pdWebViewOnly.setLayoutParams(getPdWebViewLayoutParams());
        _altImgZoomFlipperWithVideoWidget.setLayoutParams(getImageZoomLayoutParams());
        // Called after the new params are set, so the widget sees its rotated size.
        _altImgZoomFlipperWithVideoWidget.onRotation();

    }

    /**
     * Handles the different types of requests we are seeking based on a PD load request.
     */
    private void handlePdRequest(boolean isInit) {
        // pull the data from the intent to use in our call
        WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(getActivity().getIntent());
        // A page is loaded only for a WebView intent with a positive PID. Otherwise the screen
        // closes, but only during initial setup, so a new intent without a PID changes nothing.
        if (webViewIntentHelper.getIsWebViewIntent() && webViewIntentHelper.getWebPID() > 0) {
            // show the PD layout view - this should be basically be on page load
            showPdLayout(getActivity().getIntent());
            ProductHlpr.getProductDetail(getActivity(), webViewIntentHelper.getWebPID(), getProductDetailListener());

            // remember the image name requested for this PID
            _pdRequestList.put(webViewIntentHelper.getWebPID(), webViewIntentHelper.getImageName());
        } else if (isInit) {
            // nothing to show at start-up, so close the screen
            getActivity().finish();
        }
    }

    /**
     * Listener for product detail request from server.
     * @return determines what kind of data, etc. to show to use for this Product Detail.
     */
    private ProductHlpr.ProductDetailListener getProductDetailListener() {
        return new ProductHlpr.ProductDetailListener() {
            @Override
            public void onShowDataErrorDialog(ErrorCallback errorCallback, String description) {
                baseActListener.showDataErrorDialog(errorCallback, description);
            }

            @Override
            public void onHandleNetworkError() {
                baseActListener.handleNetworkError();
            }

            @Override
            public void onProductDetailDone(ProductDetail productDetail) {
                // show the PD zoom widget/images
                showProductZoom(productDetail.getImages());
                // drop the previous product's video link
                _mainLayout.removeView(_videoLink);

                // add the video link if we have one - order the list, then take the first
                // video with a YouTube ID
                if (productDetail.getVideos() != null && productDetail.getVideos().size() > 0) {
                    String youTubeVideoId = "";
                    ArrayList<ProductDetailVideo> productDetailVideos = productDetail.getVideos();
                    // Sorting and then reversing puts the videos in the comparator's descending
                    // order, and the first one with a non-empty YouTube ID wins. The list from
                    // getVideos() is reordered in place.
                    Collections.sort(productDetailVideos, new ProductDetailVideoComparator());
                    Collections.reverse(productDetailVideos);
                    for (ProductDetailVideo video : productDetailVideos) {
                        // The null check comes first, so isStringEmpty only sees non-null IDs.
                        if (video.getYouTubeVideoId() != null && !GenHlpr.isStringEmpty(video.getYouTubeVideoId())) {
                            youTubeVideoId = video.getYouTubeVideoId();
                            break;
                        }
                    }
                    // An empty string here means no video had a YouTube ID, so no link is added.
                    if (!GenHlpr.isStringEmpty(youTubeVideoId)) {
                        // show the video link
                        addVideoLink(youTubeVideoId);

                    }
                }
            }
        };
    }

    /**
     * Adds the product detail WebView to the main layout.
     */
    private void addPdView2() {
        // add our WebView
        _pdWebViewOnly = new HSNWebView2(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, false, getHSNWebViewListener());
        _pdWebViewOnly.setBackgroundColor(Color.WHITE);

        // we need an ID to manage our layout so give it one!
        _pdWebViewOnly.setId(WidgetIds.TABLEPRODUCTDETAILACT_WEBVIEW_ID);

        // add small enough to show next to our zoom widget
        _mainLayout.addView(_pdWebViewOnly, getPdWebViewLayoutParams());

        // add the native open key listener
        _pdWebViewOnly.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // The back key is consumed only while the WebView has history. Returning false
                // lets the activity handle BACK normally.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && _pdWebViewOnly.canGoBack()) {
                    // handle BACK events
                    _pdWebViewOnly.goBack();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private RelativeLayout.LayoutParams getPdWebViewLayoutParams() {
        RelativeLayout.LayoutParams params;
        // show differently based on layout orientation
        if (HSNScreen.getIsLandScape()) {
            // In landscape, the WebView takes the right half, and the zoom widget and video link
            // take the left half minus _viewMargin. For example, a width of 1280 gives 640 to the
            // WebView and 640 minus the margin to the left side.
            params = new RelativeLayout.LayoutParams(_displayWidth / 2, _displayHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params = new RelativeLayout.LayoutParams(_displayWidth, (int) (_displayHeight * WEBVIEW_PORTRAIT_PERCENT_SIZE));
            // below the image zoom widget
            params.addRule(RelativeLayout.BELOW, WidgetIds.TABLEPRODUCTDETAILACT_IMAGE_ZOOM_ID);
        }

        return params;

    }

    /**
     * Adds a link to our YouTube video.
     */
    private void addVideoLink(final String youTubeVideoId) {
        _videoLink = new TextView(getActivity());
        _videoLink.setText("Watch Video");
        _videoLink.setTextColor(0xff00a3e0);
        _videoLink.setBackgroundColor(Color.WHITE);
        _videoLink.setTextSize(18);
        _videoLink.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(10), HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
        _videoLink.setId(WidgetIds.YOUTUBE_LINK_ID);

        _videoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user clicked on video link - pass youtube ID to handler
                Intent youTubeIntent = new Intent();
                RefinementIntentHelper youTubeIntentHelper = new RefinementIntentHelper(youTubeIntent);
                youTubeIntentHelper.setYouTubeId(youTubeVideoId);
                youTubeIntentHelper.setLinkType(LinkType.YouTubeVideoLink);
                // The link type is set on the intent and also passed directly to processLink.
                LinkHlpr.processLink(getActivity(), LinkType.YouTubeVideoLink, false, youTubeIntent);
            }
        });

        _mainLayout.addView(_videoLink, getVideoParams());
    }

    private RelativeLayout.LayoutParams getVideoParams() {
        RelativeLayout.LayoutParams params;
        if (HSNScreen.getIsLandScape()) {
            // LayoutParams sizes are pixels, so the 75 here is not density-scaled, unlike the
            // padding and margins.
            params = new RelativeLayout.LayoutParams(_displayWidth / 2 - _viewMargin, 75);
            params.addRule(RelativeLayout.ALIGN_LEFT);
            // left of the product detail WebView
            params.addRule(RelativeLayout.LEFT_OF, WidgetIds.TABLEPRODUCTDETAILACT_WEBVIEW_ID);
        } else {
            // Portrait has no positioning rule, so the link sits at the top of _mainLayout and the
            // zoom widget goes below it.
            params = new RelativeLayout.LayoutParams(_displayWidth, 75);
        }
        return params;

    }

    /**
     * Adds the zoom to the view.
     */
    private void addImageZoomView() {
        // add the zoom widget
        _altImgZoomFlipperWithVideoWidget = new AltImgZoomFlipperWithVideoWidget(getActivity(), _screenSizeMultiplier);
        _altImgZoomFlipperWithVideoWidget.setBackgroundColor(Color.WHITE);

        // the widget doesn't manage its own layout; give it an ID so we can
        _altImgZoomFlipperWithVideoWidget.setId(WidgetIds.TABLEPRODUCTDETAILACT_IMAGE_ZOOM_ID);

        _mainLayout.addView(_altImgZoomFlipperWithVideoWidget, getImageZoomLayoutParams());
    }

    private RelativeLayout.LayoutParams getImageZoomLayoutParams() {
        RelativeLayout.LayoutParams params;
        if (HSNScreen.getIsLandScape()) {
            params = new RelativeLayout.LayoutParams(_displayWidth / 2 - _viewMargin, _displayHeight);
            params.addRule(RelativeLayout.ALIGN_LEFT);
            // below the video link
            params.addRule(RelativeLayout.BELOW, WidgetIds.YOUTUBE_LINK_ID);
        } else {
            params = new RelativeLayout.LayoutParams(_displayWidth, (int) (_displayHeight * ZOOM_PORTRAIT_PERCENT_SIZE));
            // The bottom margin is scaled by the screen-size multiplier rather than by density
            // alone.
            params.bottomMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);
            // below the video link
            params.addRule(RelativeLayout.BELOW, WidgetIds.YOUTUBE_LINK_ID);
        }

        return params;

    }

    private HSNWebView2.HSNWebViewListener getHSNWebViewListener() {
        return new HSNWebView2.HSNWebViewListener() {
            @Override
            public void onCloseWebView() {
                getActivity().finish();
            }

            @Override
            public boolean onClick(View view) {
                return false;
            }

            @Override
            public void onGoBack(String url) {
                // Going back to a URL that carries a positive PID re-fetches its details so the
                // zoom images match the page. Any other URL leaves the widget as it is.
                int webPID = UrlHlpr.getWebPID(url);
                if (webPID > 0) {
                    ProductHlpr.getProductDetail(getActivity(), webPID, getProductDetailListener());
                }
            }
        };
    }

    /**
     * Shows the layout for <b>Product Detail</b>.
     * @param webViewIntent details on what page we will be showing.
     */
    protected void showPdLayout(Intent webViewIntent) {

        // A null intent loads nothing and leaves focus unchanged.
        if (webViewIntent != null) {
            _pdWebViewOnly.load(webViewIntent);
            _pdWebViewOnly.setFocusable(true);
            _pdWebViewOnly.requestFocus();
        }
    }

    /**
     * Populates the zoom widget with images.
     * @param pdImages list of images for our zoom widget.
     */
    private void showProductZoom(ArrayList<ProductDetailImage> pdImages) {
        // A null or empty image list leaves the widget's current images in place.
        if (pdImages != null && pdImages.size() > 0) {
            _altImgZoomFlipperWithVideoWidget.populate(pdImages);
        }
    }

    /**
     * Tell the zoom widget to find and show a variant.
     * @param imageName the container of our Product Detail Image name w/o query string.
     */
    private void showPDVariant(String imageName) {
        // An empty image name is ignored and the current image stays.
        if (!GenHlpr.isStringEmpty(imageName)) {
            _altImgZoomFlipperWithVideoWidget.findImageByImageName(imageName);
        }
    }

    /**
     * Tell zoom widget to switch to a new image size.
     * @param imageSize the image size to switch to.
     */
    private void changeImageSize(String imageSize) {
        _altImgZoomFlipperWithVideoWidget.switchImageSize(imageSize);
    }
}
