package com.lanmenix.adelantado3;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
