/*
 * The builder returns this for status 477 and keeps the given message.
 */
package com.evberex.common.http.exception;

public class JetourException extends CheryException {
    public JetourException(int statusCode, String message) {
        super(statusCode, message);
    }
}
