/*
 * Stand-in for Huawei Mobile Services' LocationSettingsStatusCodes (HMS location kit; not served
 * by any registry here).
 */
package com.huawei.hms.location;

public class LocationSettingsStatusCodes {

    /** The settings can be fixed by the user through the exception's resolution. */
    public static final int RESOLUTION_REQUIRED = 6;
}
