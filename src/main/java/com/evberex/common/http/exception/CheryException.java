/*
 * An IOException for HTTP error results that carries a status code and message, plus a Builder
 * that turns a status code into a typed subclass. Codes in the static map (400, 401, 403, 404, 500
 * and 424) yield an instance made through the no-argument constructor, so it has status -1 and an
 * empty message. 299 and 477 yield subclasses that keep both values, and any other code yields
 * this base type.
 */
package com.evberex.common.http.exception;

import android.util.SparseArray;

import java.io.IOException;
import java.net.HttpURLConnection;

public class CheryException extends IOException {
    private int statusCode;
    private String message;

    public CheryException(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * Returns the field rather than a message passed to IOException, which receives none.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public static class Builder {
        /**
         * If statusCode is never called, -1 matches no map entry or special case and build returns
         * the base type.
         */
        private int statusCode = -1;
        private String message = null;

        /**
         * 401 and 424 both map to the same token subclass.
         */
        private final static SparseArray<Class> exceptionClassMap = new SparseArray<>();
        static {
            exceptionClassMap.put(HttpURLConnection.HTTP_BAD_REQUEST, HttpBadRequestException.class);
            exceptionClassMap.put(HttpURLConnection.HTTP_UNAUTHORIZED, InvalidAccessTokenException.class);
            exceptionClassMap.put(HttpURLConnection.HTTP_NOT_FOUND, HttpNotFoundException.class);
            exceptionClassMap.put(HttpURLConnection.HTTP_FORBIDDEN, HttpForbiddenException.class);
            exceptionClassMap.put(HttpURLConnection.HTTP_INTERNAL_ERROR, HttpServerErrorException.class);
            exceptionClassMap.put(424, InvalidAccessTokenException.class);
        }

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder msg(String message) {
            this.message = message;
            return this;
        }

        public CheryException build() {
            // SparseArray.get returns null for a code with no entry, which sends the code on to
            // the checks below.
            Class exceptionClass = exceptionClassMap.get(statusCode);
            if (null != exceptionClass) {
                try {
                    return (CheryException) exceptionClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when instantiation throws, so build can return null for mapped
                // codes.
                return null;
            }
            else if (statusCode == 299) {
                return new NeedFillInfoException(statusCode, message);
            }
            else if (statusCode == 477){
                return new JetourException(statusCode, message);
            }
            return new CheryException(statusCode, message);
        }
    }

    public CheryException() {
        statusCode = -1;
        message = "";
    }
}
