/*
 * Stand-in for Huawei Mobile Services' HuaweiApiClient (HMS core is not served by any registry
 * here): only the connection callbacks a screen implements.
 */
package com.huawei.hms.api;

public abstract class HuaweiApiClient {

    public interface ConnectionCallbacks {

        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }
}
