/*
 * Shows long toasts through one shared Toast, using the Application stored by init, which must run
 * before any show call. Each show cancels the current toast first, so a new message replaces the
 * old one instead of queuing behind it.
 */
package com.evberex.common.utils;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils instance;
    private static Toast toast;
    private static Application application;

    public ToastUtils() {
    }

    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }

        return instance;
    }

    public static void init(Application context) {
        application = context;
    }

    public void showToastResId(int resId) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(application, resId, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showToastText(String text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // Null or blank text still cancels the current toast but shows nothing.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return;
        } else {
            toast = Toast.makeText(application, text, Toast.LENGTH_LONG);
            toast.show();
        }
    }

}
