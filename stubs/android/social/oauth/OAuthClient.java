/*
 * Stand-in for the OAuth 1 client library (Twitter sign-in), which no registry serves. There is
 * no provider here: a sign-in is cancelled, and a profile request answers that the user is not
 * signed in.
 */
package social.oauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import social.listener.ErrorInfo;
import social.listener.LoginListener;

public class OAuthClient {

    /** The callbacks of a sign-in. */
    public interface OAuthListener {

        void onComplete(Bundle values);

        void onError(ErrorInfo error);

        void onOAuthError(OAuthFailure failure);

        void onCancel();
    }

    private final String consumerKey;
    private final String consumerSecret;

    private OAuthClient(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public static OAuthClient create(Context context, String consumerKey, String consumerSecret) {
        return new OAuthClient(consumerKey, consumerSecret);
    }

    /** The provider's sign-in page cannot be shown here: the user cancels. */
    public void authenticate(Activity activity, OAuthListener listener) {
        listener.onCancel();
    }

    /** No session: the request starts, finds the user not signed in, and ends. */
    public void fetchProfile(String scope, LoginListener listener) {
        listener.onStart();
        listener.onSessionInvalid();
        listener.onFinish();
    }

    /** No session to end: the request starts and ends. */
    public void logout(Context context, LoginListener listener) {
        listener.onStart();
        listener.onFinish();
    }
}
