/*
 * The builder creates this for HTTP 403, with default status and message.
 */
package com.evberex.common.http.exception;

public class HttpForbiddenException extends CheryException {
}
