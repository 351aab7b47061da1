/*
 * Maps a LinkType to the activity class that the app's AppNewActivityListener supplies, writes the
 * type into the intent, and starts it. A web view link gets the product web view screen when a
 * product id is found. It is started for a result, with a stack count one above the calling
 * screen's. From a context that is not an Activity, the intent gets FLAG_ACTIVITY_NEW_TASK, and
 * finishCaller has no effect there.
 */
package com.daldaro.android.library.helpers.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldaro.android.library.HSNShop;
import com.daldaro.android.library.enumerator.LinkType;
import com.daldaro.android.library.helpers.act.HSNAct;
import com.daldaro.android.library.intents.BaseIntentHelper;
import com.daldaro.android.library.intents.WebViewIntentHelper;

/**
 * Opens the screen the app names for a link.
 */
public class LinkHlpr {
	/** The request code of web view screens; their PD go-back results come back under it. */
	public static final int WEB_VIEW_REQUEST_CODE = 5476;

	public static void processLink(Context context, LinkType linkType, boolean finishCaller, Intent intent) {
		// The type is written first, so the opened screen can read it back through
		// BaseIntentHelper.getLinkType().
		new BaseIntentHelper(intent).setLinkType(linkType);
		HSNAct.AppNewActivityListener screens = HSNShop.getAppNewActivityListener();
		Class<?> screen = null;
		switch (linkType) {
		case HomeLink:
			screen = screens.getHomeAct();
			// CLEAR_TOP returns to a home screen already in the task and closes the screens above
			// it, instead of stacking a second home screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case WebViewLink:
			WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(intent);
			// IsPd is worked out again from the product id (the WebPID extra, else the URL),
			// replacing any value the caller set.
			webViewIntentHelper.setIsPd(webViewIntentHelper.getWebPID() > 0);
			screen = webViewIntentHelper.getIsPd() ? screens.getPdWebViewAct() : screens.getEsembleWebViewAct();
			break;
		case ProductZoomLink:
			screen = screens.getProdZoomAct();
			break;
		case PDVariantLink:
			screen = screens.getPDVariantLinkAct();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		case ChangeImageSize:
			screen = screens.getChangeImageSizeAct();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		case ProductsViewLink:
			screen = screens.getProdsViewAct(intent);
			break;
		case ContentPage:
			screen = screens.getContentPageActivity();
			break;
		case YouTubeVideoLink:
			screen = screens.getYouTubeActivity();
			break;
		case ProgramGuideLink:
			screen = screens.getProgramGuideAct();
			break;
		case ProductVideoLink:
			screen = screens.getProdVideoAct(intent);
			break;
		case AkamaiPlayerVideoLink:
			screen = screens.getVideoAct(intent);
			break;
		default:
			// ExtBrowserLink, AppStoreLink: the ACTION_VIEW intent as it is
			break;
		}
		// With no class set, the intent keeps its own action and target; the default types rely on
		// this.
		if (screen != null) {
			intent.setClass(context, screen);
		}

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (linkType == LinkType.WebViewLink) {
				// Depth example: opened from a screen whose intent has StackCount 2, the new web
				// view gets 3; opened from a screen with no such extra, it gets 1.
				new WebViewIntentHelper(intent).setStackCount(new WebViewIntentHelper(activity.getIntent()).getStackCount() + 1);
				activity.startActivityForResult(intent, WEB_VIEW_REQUEST_CODE);
			} else {
				activity.startActivity(intent);
			}
			if (finishCaller) {
				activity.finish();
			}
		} else {
			// This path sets no stack count and starts even web view links without asking for a
			// result.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
