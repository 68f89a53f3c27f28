package com.amap.api.maps2d.model;

/** Stand-in: a point in degrees. */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Both values are kept as given; the real LatLng clamps latitude to -90..90 and wraps
     * longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
