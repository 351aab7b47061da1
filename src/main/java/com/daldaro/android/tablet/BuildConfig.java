package com.daldaro.android.tablet;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
