/*
 * The builder returns this for status 299 and keeps the given message.
 */
package com.evberex.common.http.exception;

public class NeedFillInfoException extends CheryException {
    public NeedFillInfoException(int statusCode, String message) {
        super(statusCode, message);
    }
}
