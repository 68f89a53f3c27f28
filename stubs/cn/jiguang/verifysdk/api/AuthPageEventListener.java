package cn.jiguang.verifysdk.api;

/** Stand-in for the one-key login SDK's auth-page event listener (see JVerificationInterface). */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String content);
}
