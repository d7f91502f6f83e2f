/*
 * Watches the logout done after an invalid OAuth session and shows and hides loading on the UI
 * thread. On failure, or on another invalid session, it shows the OAuth error dialog. Once the
 * logout completes, it posts OAuthRetryTask to start the whole login again with the same scope.
 */
package app.base;

import android.os.Bundle;

import mobi.ixtevan.touch.R;

import social.listener.LoginListener;

class OAuthProfileLoadListener implements LoginListener {
    final OAuthProfileListener oAuthProfileListener;

    OAuthProfileLoadListener(OAuthProfileListener oAuthProfileListener) {
        this.oAuthProfileListener = oAuthProfileListener;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.runOnUiThread(new OAuthRetryTask(this));
    }

    @Override
    public void onSessionInvalid() {
        // A second invalid session ends here with a dialog, and this callback starts no further
        // logout.
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.showErrorDialog(R.string.network_oauth);
    }

    @Override
    public void onFinish() {
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.runOnUiThread(new OAuthStopLoadingTask(this));
    }

    @Override
    public void onError(Bundle bundle) {
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.showErrorDialog(R.string.network_oauth);
    }

    @Override
    public void onStart() {
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.runOnUiThread(new OAuthStartLoadingTask(this));
    }
}
