package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's Xlog (native code the host can't load): the implementation
 * that {@link Log} writes through. Only the members the project calls.
 */
public class Xlog {
    public static final int LEVEL_ALL = 0;
    public static final int AppednerModeAsync = 0;

    long maxFileSize;

    public void setMaxFileSize(long logInstancePtr, long size) {
        maxFileSize = size;
    }
}
