/*
 * Handles the feed post made after Facebook authorization. Loading start and finish are shown on
 * the UI thread, and errors show the Facebook error dialog. A completed post shows the Facebook
 * login-failed dialog, and an invalid session leads to a logout and a repeat share through
 * ProfileLoadListener.
 */
package app.base;

import android.os.Bundle;

import mobi.ixtevan.touch.R;

import social.listener.LoginListener;

class PostLoginListener implements LoginListener {
    final FacebookLoginListener facebookLoginListener;

    PostLoginListener(FacebookLoginListener facebookLoginListener) {
        this.facebookLoginListener = facebookLoginListener;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.facebookLoginListener.facebookLoginTask.socialActivity.showLoginError(R.string.network_facebook);
    }

    @Override
    public void onSessionInvalid() {
        // Log out, then share again once the logout completes
        this.facebookLoginListener.sessionManager.logoutAsync(this.facebookLoginListener.facebookLoginTask.socialActivity.context, new ProfileLoadListener(this));
    }

    @Override
    public void onFinish() {
        // Posted through runOnUiThread so the overlay is changed on the UI thread.
        this.facebookLoginListener.facebookLoginTask.socialActivity.runOnUiThread(new HideLoadingTask(this));
    }

    @Override
    public void onError(Bundle bundle) {
        this.facebookLoginListener.facebookLoginTask.socialActivity.showErrorDialog(R.string.network_facebook);
    }

    @Override
    public void onStart() {
        this.facebookLoginListener.facebookLoginTask.socialActivity.runOnUiThread(new StartLoadingTask(this));
    }
}
