/*
 * Stand-in for Huawei Mobile Services' location entry point (HMS location kit; not served by any
 * registry here): hands out the fused location and settings clients.
 */
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
