/*
 * The builder creates this for HTTP 500, with default status and message.
 */
package com.evberex.common.http.exception;

public class HttpServerErrorException extends CheryException {
}
