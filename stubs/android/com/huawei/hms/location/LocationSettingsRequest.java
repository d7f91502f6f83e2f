/*
 * Stand-in for Huawei Mobile Services' LocationSettingsRequest (HMS location kit; not served by
 * any registry here): the location requests whose settings are to be checked.
 */
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

    private final List<LocationRequest> requests;

    LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static class Builder {

        private final List<LocationRequest> requests = new ArrayList<LocationRequest>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }
}
