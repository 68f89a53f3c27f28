package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * Stand-in for the one-key login SDK (JVerification, a sign-in service no registry serves). One-key
 * login asks the phone carrier's gateway for the number of the SIM in use; this host has no carrier
 * gateway, so verification is never enabled and loginAuth answers with a failure code.
 */
public final class JVerificationInterface {
    /** The code loginAuth answers with when no carrier gateway can be reached. */
    public static final int CODE_NO_GATEWAY = 2016;

    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(boolean autoFinish, Context context, boolean showLoading, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        listener.onResult(CODE_NO_GATEWAY, "no carrier gateway", "", null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
