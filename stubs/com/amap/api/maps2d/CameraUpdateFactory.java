package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/** Stand-in: builds camera moves. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Only this move can be built here; the real factory also builds zoom and pan moves.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
