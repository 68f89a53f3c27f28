package com.king.zxing.camera;

/** Stand-in for the QR capture library: when the torch is lit by itself (off: only on request). */
public enum FrontLightMode {
    OFF
}
