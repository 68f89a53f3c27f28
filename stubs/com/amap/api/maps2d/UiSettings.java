package com.amap.api.maps2d;

/** Stand-in for the map's control settings: it keeps what the app sets. */
public class UiSettings {

    private boolean scaleControls = true;
    private boolean zoomControls = true;
    private boolean gestures = true;

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }
}
