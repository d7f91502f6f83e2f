/*
 * Watches the logout done after an invalid Facebook session and shows and hides loading on the UI
 * thread. On failure, or on another invalid session, it shows the Facebook error dialog. Once the
 * logout completes, it posts ShareRetryTask to share the same content again.
 */
package app.base;

import android.os.Bundle;

import mobi.ixtevan.touch.R;

import social.listener.LoginListener;

class ProfileLoadListener implements LoginListener {
    final PostLoginListener postLoginListener;

    ProfileLoadListener(PostLoginListener postLoginListener) {
        this.postLoginListener = postLoginListener;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.runOnUiThread(new ShareRetryTask(this));
    }

    @Override
    public void onSessionInvalid() {
        // A second invalid session ends here with a dialog, and this callback starts no further
        // logout.
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.showErrorDialog(R.string.network_facebook);
    }

    @Override
    public void onFinish() {
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.runOnUiThread(new StopLoadingTask(this));
    }

    @Override
    public void onError(Bundle bundle) {
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.showErrorDialog(R.string.network_facebook);
    }

    @Override
    public void onStart() {
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.runOnUiThread(new LoadStartTask(this));
    }
}
