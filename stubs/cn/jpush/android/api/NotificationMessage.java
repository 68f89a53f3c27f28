package cn.jpush.android.api;

/** Stand-in for the push SDK: a notification; {@code notificationExtras} is its JSON extras. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
