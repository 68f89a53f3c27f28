/*
 * Both methods trim and catch any RuntimeException, so null (NullPointerException from trim) and
 * malformed text (NumberFormatException) give the default; " 42 " gives 42, "4.5" as int the
 * default.
 */
package com.evberex.common.utils;

/** Number parsing with a fallback for null or malformed text. */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
