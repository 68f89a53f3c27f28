package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in: a marker's image. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
