package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in: wraps a bitmap as a marker image. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
