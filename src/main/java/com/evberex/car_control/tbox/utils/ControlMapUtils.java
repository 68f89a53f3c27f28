/*
 * Reverse-geocodes a latitude/longitude pair through the AMap search SDK and hands one address
 * string to a callback. Each failure path hands over the localized address-unavailable text
 * instead. The callback may run synchronously, for missing or unparsable coordinates or an SDK
 * exception. Otherwise it runs later, from the search listener once the query answers.
 */
package com.evberex.car_control.tbox.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.function.Consumer;

import app.res.app.StyleResIds;
import log.AppLogger;

public class ControlMapUtils {

    /**
     * Coordinate type passed to RegeocodeQuery so the input is read as GPS (WGS84) coordinates.
     */
    public static final String COORDINATE_TYPE_GPS = "gps";

    public static void convertFromWGS84ToLocation(Context context, String latStr, String lonStr, Consumer<String> callback) {
        // Privacy display and agreement are recorded first, because the AMap SDK checks them
        // before a search client can be created.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            convertLocation(context, latStr, lonStr, COORDINATE_TYPE_GPS, callback);
        } catch (Exception e) {
            AppLogger.log("ControlMapUtils", "convertFromWGS84ToLocation error: " + e.getMessage());
            if (callback != null) {
                callback.accept(context.getString(StyleResIds.addressUnavailable));
            }
        }
    }

    public static void convertLocation(Context context, String latStr, String lonStr, String coordinateType, Consumer<String> callback) {
        // With no callback there is nothing to report to, so no search is started.
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
            callback.accept(context.getString(StyleResIds.addressUnavailable));
            return;
        }

        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {}

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // A non-success code or a null result falls back to the unavailable text.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        callback.accept(address.getFormatAddress());
                    } else {
                        callback.accept(context.getString(StyleResIds.addressUnavailable));
                    }
                }
            });

            try {
                LatLonPoint point = new LatLonPoint(Double.parseDouble(latStr), Double.parseDouble(lonStr));
                // 200 is the search radius in metres around the point.
                RegeocodeQuery query = new RegeocodeQuery(point, 200.0f, coordinateType);
                geocodeSearch.getFromLocationAsyn(query);
            } catch (NumberFormatException e) {
                AppLogger.logException("ControlMapUtils", "Invalid latitude or longitude format", e);
                callback.accept(context.getString(StyleResIds.addressUnavailable));
            }
        } catch (AMapException e) {
            AppLogger.logError("ControlMapUtils", "Invalid latitude or longitude format");
            callback.accept(context.getString(StyleResIds.addressUnavailable));
        }
    }
}
