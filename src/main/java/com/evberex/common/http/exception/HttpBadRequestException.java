/*
 * The builder creates this for HTTP 400, with status -1 and an empty message.
 */
package com.evberex.common.http.exception;

public class HttpBadRequestException extends CheryException {
}
