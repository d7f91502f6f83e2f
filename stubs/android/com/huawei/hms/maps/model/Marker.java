/*
 * Stand-in for Huawei Mobile Services' Marker (HMS map kit; not served by any registry here): a
 * marker placed on a HuaweiMap.
 */
package com.huawei.hms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
