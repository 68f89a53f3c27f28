package com.evberex.common.views;

/**
 * Data is untyped, so receivers cast it themselves.
 */
public interface ResultCallback {
    void callBack(Object data);
}
