package com.king.zxing;

/**
 * Stand-in for the QR capture library's view ids: {@code g} the camera preview, {@code h} the viewfinder
 * (the ids merged into the app's resources, where the capture layouts use them).
 */
public final class p_2 {
    public static final int g = com.evberex.pickup.R.id.surfaceView;
    public static final int h = com.evberex.pickup.R.id.viewfinderView;

    private p_2() {
    }
}
