/*
 * Each has-check asks the package manager for one fixed package name and reads a
 * NameNotFoundException as not installed; openMapNavi starts a view intent limited to the given
 * package.
 */
package com.evberex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Whether other apps (payment, map) are installed, and hand-over to a map app's navigation. */
public final class AppInstallUtil {

    private AppInstallUtil() {
    }

    /**
     * Flags 0 asks for no extra package details; on Android 11 and later a package not visible to
     * this app is also reported as missing.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasWechat(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean hasAlipay(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isGdMapInstalled(Context context) {
        return isInstalled(context, "com.autonavi.minimap");
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isInstalled(context, "com.tencent.map");
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, "com.baidu.BaiduMap");
    }

    /** Opens the navigation uri in the map app packageName. */
    public static void openMapNavi(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets a non-activity context start it; startActivity throws
        // ActivityNotFoundException when that package has no activity for the uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
