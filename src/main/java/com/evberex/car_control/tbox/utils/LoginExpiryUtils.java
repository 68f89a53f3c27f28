/*
 * Handles a server error code that marks the session as expired; only "A00002" triggers it, and
 * any other code, including null, does nothing. On that code it shows a toast and clears the
 * stored session and default-vehicle values. It then releases TBoxManager and opens the login page
 * in the routed web view.
 */
package com.evberex.car_control.tbox.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.common.utils.ToastUtils;

import app.common.prefs.PreferencesHelper;
import config.DebugConfig;

public abstract class LoginExpiryUtils {
    public static void handleExpiredLogin(String errorCode) {
        if (TextUtils.equals(errorCode, "A00002")) {
            ToastUtils.getInstance().showToastText("登录已过期，请重新登录");
            PreferencesHelper.putString("access_token", null);
            PreferencesHelper.putString("user_id", null);
            PreferencesHelper.putString("mall_token",  null);
            PreferencesHelper.putInt("is_owner", 0);
            PreferencesHelper.putString("control_default_vin", null);
            TBoxManager.getInstance().release();

            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", DebugConfig.getInstance().getBaseUrl() + "/#/sub_pages/user/page/login")
                    .navigation();
        }
    }
}
