package com.king.zxing;

/** Stand-in for the QR capture library (see {@link CaptureHelper}): told each code the camera reads; true when handled. */
public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
