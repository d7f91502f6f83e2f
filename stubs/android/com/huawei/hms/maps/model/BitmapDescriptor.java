/*
 * Stand-in for Huawei Mobile Services' BitmapDescriptor (HMS map kit; not served by any registry
 * here): a marker image, either a drawable resource or the default pin in a hue.
 */
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
