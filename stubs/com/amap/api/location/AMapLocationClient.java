package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client: the SDK reads the phone's position, a device the host
 * lacks. The position comes from the setting (system property) {@code pickup.location},
 * "longitude,latitude,adCode[,city]"; without it a start answers error 12 (no position). Each start
 * answers once, on the main thread, as the SDK does.
 */
public class AMapLocationClient {
    private static final int NO_POSITION = 12;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("pickup.location");
        if (setting == null || setting.trim().isEmpty()) {
            location.setErrorCode(NO_POSITION);
            return location;
        }
        String[] parts = setting.split(",");
        location.setLongitude(Double.parseDouble(parts[0].trim()));
        location.setLatitude(Double.parseDouble(parts[1].trim()));
        location.setAdCode(parts.length > 2 ? parts[2].trim() : "");
        location.setCity(parts.length > 3 ? parts[3].trim() : "");
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
