/*
 * Builds report config and settings from a Context. Each builder returns null when the context is
 * null; otherwise it passes the context and string on to c_2.a or b_2.a and returns that result
 * unchanged. getDefaultKey always returns null.
 */
package report;

import android.content.Context;

import com.alipay.sdk.m.i0.c_2;
import com.alipay.sdk.m.l0.b_2;

import settings.ReportSettings;

public abstract class ReportHelper {
    public static ReportConfig createConfig(Context context, String _key) {
        if (context == null) {
            return null;
        }
        return c_2.a(context, _key);
    }

    public static ReportSettings createSettings(Context context, String bussInfo) {
        if (context == null) {
            return null;
        }
        return b_2.a(context, bussInfo);
    }

    public static String getDefaultKey() {
        return null;
    }
}
