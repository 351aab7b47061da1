package com.daldaro.android.library.activities.tablet;

/**
 * Live watch: the live stream URL of its intent, full screen.
 */
public class TabletWatchViewActNew extends TabletVideoFullScreenAct {
}
