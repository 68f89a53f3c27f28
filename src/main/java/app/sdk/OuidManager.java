/*
 * Gates tracking state and the stored OUID behind SdkState.initialized. init must run first: it
 * copies the tracking flag from storage, and without it both getters throw RuntimeException.
 */
package app.sdk;

import android.content.Context;

import app.sdk.core.OuidProvider;
import app.sdk.core.SdkState;

/**
 * OUID 管理类。
 *
 * 提供OUID追踪功能的启用状态查询和唯一标识符获取功能。
 */
public abstract class OuidManager {

    public static boolean isTrackingEnabled() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.trackingEnabled;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Reads the value stored under the key "OUID" through the application context.
        return OuidProvider.Storage.INSTANCE.read(context.getApplicationContext(), "OUID");
    }

    /**
     * 初始化OUID管理器。
     *
     * @param context Context对象。
     */
    public static void init(Context context) {
        // The flag is stored before initialized is set to true.
        SdkState.trackingEnabled = OuidProvider.Storage.INSTANCE.isTrackingEnabled(context.getApplicationContext());
        SdkState.initialized = true;
    }
}
