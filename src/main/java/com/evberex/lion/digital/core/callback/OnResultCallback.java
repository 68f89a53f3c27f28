/*
 * Reports an async outcome: a typed result, or a code, a message and a cause.
 */
package com.evberex.lion.digital.core.callback;

public interface OnResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String code, String message, Throwable throwable);
}
