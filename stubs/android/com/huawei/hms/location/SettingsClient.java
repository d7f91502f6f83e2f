/*
 * Stand-in for Huawei Mobile Services' location settings client (HMS location kit; not served by
 * any registry here). With no HMS core the check never completes.
 */
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;

public class SettingsClient {

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return new Task<LocationSettingsResponse>();
    }
}
