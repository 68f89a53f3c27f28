package cn.jpush.android.api;

/** Stand-in for the push SDK: a custom (in-app) message; {@code extra} is its JSON extras. */
public class CustomMessage {
    public String message;
    public String extra;
}
