/*
 * A WebView that, when inside touch is disabled and a listener is set, treats a nearly stationary
 * tap as a click for the listener. If the listener handles it, the view blinks and consumes the
 * event; otherwise normal WebView handling runs.
 */
package com.daldaro.android.library.widgets.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.daldaro.android.library.helpers.AnimationHlpr;

public class HSNWebViewTouch extends WebView
{
	private static final String LOG_TAG = "HSNWebViewTouch";
	
	private final WebViewTouchListener _listener;
	/**
	 * Holds -1 until the first ACTION_DOWN records a real position.
	 */
	private float _lastTouchX = -1;
	private boolean _disableInsideTouch = false;

	public HSNWebViewTouch(Context context, boolean disableInsideTouch, WebViewTouchListener listener)
	{
		super(context);

		_listener = listener;
		_disableInsideTouch = disableInsideTouch;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent motionEvent)
	{
		if (_disableInsideTouch && _listener != null)
		{
			switch (motionEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					_lastTouchX = motionEvent.getX();
					break;
				case MotionEvent.ACTION_UP:
					float currentX = motionEvent.getX();
					// check if we're swiping
					float lowerLimit = _lastTouchX - 2;
					float upperLimit = _lastTouchX + 2;
					// Only horizontal drift is checked, with strict bounds: down at 100 and up at
					// 101.5 counts as a click, while up at 102 counts as a swipe.
					if (((currentX > lowerLimit) && (currentX < upperLimit)))
					{
						boolean isHandled = _listener.onClick(this);

						if (isHandled)
						{
							startAnimation(AnimationHlpr.getBlinkAnimation());
							// Consuming the release here keeps the WebView from also acting on
							// this touch.
							return true;
						}
					}
					break;
			}
		}
		return super.onTouchEvent(motionEvent);
    }
	
	public interface WebViewTouchListener
	{
		boolean onClick(View v);
	}
}
