/*
 * Shows the OAuth activity's loading indicator; OAuthProfileListener.onStart posts it to the UI
 * thread when the profile fetch begins.
 */
package app.base;

class StartLoadingOAuthTask implements Runnable {
    final OAuthProfileListener oAuthProfileListener;

    StartLoadingOAuthTask(OAuthProfileListener oAuthProfileListener) {
        this.oAuthProfileListener = oAuthProfileListener;
    }

    @Override
    public void run() {
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.startLoading();
    }
}
