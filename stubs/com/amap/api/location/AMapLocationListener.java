package com.amap.api.location;

/**
 * Stand-in for AMap's location SDK (a device: the phone's position), see AMapLocationClient.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
