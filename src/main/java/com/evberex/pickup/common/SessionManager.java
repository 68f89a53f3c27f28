/*
 * Keeps one eagerly created instance that answers whether a user is logged in.
 */
package com.evberex.pickup.common;

import android.text.TextUtils;

import app.common.prefs.PreferencesHelper;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    // 已保存access_token即视为已登录
    public boolean isLoggedIn() {
        // Preferences are read on each call, and a missing or empty token means logged out.
        return !TextUtils.isEmpty(PreferencesHelper.getString("access_token", null));
    }
}
