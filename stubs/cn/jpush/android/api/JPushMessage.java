package cn.jpush.android.api;

/** Stand-in for the push SDK: the result of an alias operation. */
public class JPushMessage {
    public String alias;
    public int errorCode;
}
