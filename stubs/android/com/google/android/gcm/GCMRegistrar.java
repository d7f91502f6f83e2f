/*
 * Stand-in for the legacy Google Cloud Messaging client (gcm.jar), which no registry serves. The
 * app's push runs on Firebase Messaging; this device was never registered with GCM, so it has no
 * registration id.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    /**
     * The GCM registration id of this app on this device, or "" when it is not registered.
     */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
