/*
 * The builder creates this for statuses 401 and 424, with default fields.
 */
package com.evberex.common.http.exception;

public class InvalidAccessTokenException extends CheryException {
}
