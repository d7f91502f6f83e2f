/*
 * Stand-in for Huawei Mobile Services' LocationAvailability (HMS location kit; not served by any
 * registry here).
 */
package com.huawei.hms.location;

public class LocationAvailability {

    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
