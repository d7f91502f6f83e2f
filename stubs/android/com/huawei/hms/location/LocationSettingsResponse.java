/*
 * Stand-in for Huawei Mobile Services' LocationSettingsResponse (HMS location kit; not served by
 * any registry here): the answer of a satisfied settings check.
 */
package com.huawei.hms.location;

public class LocationSettingsResponse {
}
