/*
 * Stand-in for Huawei Mobile Services' fused location client (HMS location kit; not served by any
 * registry here). This host has no HMS core, so no location is ever delivered: every call answers
 * with a task that never completes.
 */
package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {

    public Task<Location> getLastLocation() {
        return new Task<Location>();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return new Task<Void>();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return new Task<Void>();
    }
}
