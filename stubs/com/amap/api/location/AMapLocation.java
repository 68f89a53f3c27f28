package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result (the SDK reads a device): a position with its address
 * parts, or an error code (0 = located).
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String adCode = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoiName() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
