package com.amap.api.services.geocoder;

/** Stand-in for AMap search's forward-geocode result (no forward geocoding here). */
public class GeocodeResult {
}
