/*
 * Stand-in for the old Facebook Android SDK's session object (com.facebook.android.Facebook),
 * which no registry serves. There is no Facebook here: a sign-in is cancelled, so no token is
 * ever granted, and the Graph API answers that the user is not signed in.
 */
package social.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

import social.listener.ErrorInfo;

public class FacebookLogin {

    /** The callbacks of a sign-in. */
    public interface AuthListener {

        void onComplete(Bundle values);

        void onError(ErrorInfo error);

        void onFacebookError(FacebookError error);

        void onCancel();
    }

    /** The callbacks of a token refresh. */
    public interface RefreshListener {

        void onComplete(Bundle values);

        void onError(Error error);

        void onFacebookError(FacebookError error);
    }

    private final String appId;
    private String accessToken;
    private long expiresIn;
    private long lastUpdate;

    public FacebookLogin(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    /** The expiry time in milliseconds since the epoch; 0 never expires. */
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /** A token is held and has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && (expiresIn == 0 || System.currentTimeMillis() < expiresIn);
    }

    /** The sign-in dialog cannot be shown here: the user cancels. */
    public void authorize(Activity activity, String[] permissions, AuthListener listener) {
        listener.onCancel();
    }

    /** Nothing to refresh without Facebook's app: false, and no callback. */
    public boolean extendAccessToken(Context context, RefreshListener listener) {
        return false;
    }

    /** Drops the token. */
    public String logout(Context context) throws MalformedURLException, IOException {
        accessToken = null;
        expiresIn = 0;
        return "true";
    }

    /** The Graph API's answer to a request without a valid session. */
    public String request(String graphPath, Bundle parameters, String httpMethod) throws MalformedURLException, IOException {
        return "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used to query information about the current user.\"}}";
    }
}
