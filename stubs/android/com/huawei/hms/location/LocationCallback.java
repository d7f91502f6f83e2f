/*
 * Stand-in for Huawei Mobile Services' LocationCallback (HMS location kit; not served by any
 * registry here): told of new locations and of changes in their availability.
 */
package com.huawei.hms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
