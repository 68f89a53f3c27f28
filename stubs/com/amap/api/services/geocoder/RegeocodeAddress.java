package com.amap.api.services.geocoder;

/** Stand-in for AMap search's reverse-geocoded address. */
public class RegeocodeAddress {
    /**
     * GeocodeSearch here stores coordinate text, not a street address.
     */
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
