/*
 * The builder creates this for HTTP 404, with default status and message.
 */
package com.evberex.common.http.exception;

public class HttpNotFoundException extends CheryException {
}
