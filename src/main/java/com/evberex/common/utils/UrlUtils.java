package com.evberex.common.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

/** URL checks. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** True for an http(s) address with a host. */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(android.net.Uri.parse(url).getHost());
    }
}
