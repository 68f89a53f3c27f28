package com.evberex.common.utils;

import timber.log.Timber;

/** The app's Timber tree: writes each log line to logcat under its tag. */
public class ObsLogTree extends Timber.DebugTree {
}
