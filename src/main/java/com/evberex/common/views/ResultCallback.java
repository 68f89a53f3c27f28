package com.evberex.common.views;

/**
 * Receives a result of type T; raw uses receive Object and cast it themselves.
 */
public interface ResultCallback<T> {
    void callBack(T data);
}
