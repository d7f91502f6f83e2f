/*
 * Stand-in for Huawei Mobile Services' ResolvableApiException (HMS base; not served by any
 * registry here): a failure the user can resolve through the pending intent it carries.
 */
package com.huawei.hms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {

    private final PendingIntent resolution;

    public ResolvableApiException(int statusCode, PendingIntent resolution) {
        super(statusCode);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
