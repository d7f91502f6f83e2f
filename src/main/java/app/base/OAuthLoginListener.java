/*
 * Handles the outcome of the OAuth authentication started by OAuthLoginTask. On success it fetches
 * the profile for the task's scope, with OAuthProfileListener watching the fetch. Both error
 * callbacks show the OAuth error dialog, and a cancel does nothing.
 */
package app.base;

import android.os.Bundle;

import mobi.ixtevan.touch.R;

import social.listener.ErrorInfo;
import social.oauth.OAuthClient;
import social.oauth.OAuthFailure;

class OAuthLoginListener implements OAuthClient.OAuthListener {
    final OAuthLoginTask oAuthLoginTask;
    /**
     * The client that authenticated, kept so OAuthProfileListener can log it out.
     */
    final OAuthClient client;

    OAuthLoginListener(OAuthLoginTask oAuthLoginTask, OAuthClient client) {
        this.oAuthLoginTask = oAuthLoginTask;
        this.client = client;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.client.fetchProfile(this.oAuthLoginTask.scope, new OAuthProfileListener(this));
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        this.oAuthLoginTask.socialActivity.showErrorDialog(R.string.network_oauth);
    }

    @Override
    public void onOAuthError(OAuthFailure oauthFailure) {
        this.oAuthLoginTask.socialActivity.showErrorDialog(R.string.network_oauth);
    }

    @Override
    public void onCancel() {
    }
}
