/*
 * Handles the profile fetch that follows OAuth authentication. Loading start and finish are shown
 * on the UI thread, and errors show the OAuth error dialog. A completed fetch shows the OAuth
 * login-failed dialog, and an invalid session leads to a logout and a fresh login through
 * OAuthProfileLoadListener.
 */
package app.base;

import android.os.Bundle;

import mobi.ixtevan.touch.R;

import social.listener.LoginListener;

class OAuthProfileListener implements LoginListener {
    final OAuthLoginListener oAuthLoginListener;

    OAuthProfileListener(OAuthLoginListener oAuthLoginListener) {
        this.oAuthLoginListener = oAuthLoginListener;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.oAuthLoginListener.oAuthLoginTask.socialActivity.showLoginError(R.string.network_oauth);
    }

    @Override
    public void onSessionInvalid() {
        // Log out, then log in again once the logout completes
        this.oAuthLoginListener.client.logout(this.oAuthLoginListener.oAuthLoginTask.socialActivity.context, new OAuthProfileLoadListener(this));
    }

    @Override
    public void onFinish() {
        // Posted through runOnUiThread so the overlay is changed on the UI thread.
        this.oAuthLoginListener.oAuthLoginTask.socialActivity.runOnUiThread(new OAuthHideLoadingTask(this));
    }

    @Override
    public void onError(Bundle bundle) {
        this.oAuthLoginListener.oAuthLoginTask.socialActivity.showErrorDialog(R.string.network_oauth);
    }

    @Override
    public void onStart() {
        this.oAuthLoginListener.oAuthLoginTask.socialActivity.runOnUiThread(new StartLoadingOAuthTask(this));
    }
}
