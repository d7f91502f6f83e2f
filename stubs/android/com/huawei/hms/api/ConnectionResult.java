/*
 * Stand-in for Huawei Mobile Services' connection result codes (HMS core is not served by any
 * registry here).
 */
package com.huawei.hms.api;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
