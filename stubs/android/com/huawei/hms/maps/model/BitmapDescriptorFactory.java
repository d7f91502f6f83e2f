/*
 * Stand-in for Huawei Mobile Services' BitmapDescriptorFactory (HMS map kit; not served by any
 * registry here).
 */
package com.huawei.hms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, 0f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
