package com.evberex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and the start dates of the activity list's time filters. */
public final class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /** Formats a time in milliseconds; a null pattern means "yyyy-MM-dd HH:mm:ss". */
    public static String timestampToString(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(new Date(time));
    }

    public static Date getLastMonthStartDate() {
        return monthsAgo(1);
    }

    public static Date getLastThreeMonthsStartDate() {
        return monthsAgo(3);
    }

    public static Date getLastSixMonthsStartDate() {
        return monthsAgo(6);
    }

    /** The start (00:00:00) of the day the given number of months before today. */
    private static Date monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Re-formats a date string from one pattern to another; one that does not parse is returned as it is. */
    public static String formatConvert(String date, String from, String to) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(from, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(to, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
