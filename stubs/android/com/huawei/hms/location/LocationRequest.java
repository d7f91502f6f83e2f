/*
 * Stand-in for Huawei Mobile Services' LocationRequest (HMS location kit; not served by any
 * registry here): how often and how precisely locations are wanted.
 */
package com.huawei.hms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    private int priority;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
