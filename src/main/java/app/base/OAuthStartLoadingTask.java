/*
 * Shows the OAuth activity's loading indicator; OAuthProfileLoadListener.onStart posts it to the
 * UI thread when the logout begins.
 */
package app.base;

class OAuthStartLoadingTask implements Runnable {
    final OAuthProfileLoadListener oAuthProfileLoadListener;

    OAuthStartLoadingTask(OAuthProfileLoadListener oAuthProfileLoadListener) {
        this.oAuthProfileLoadListener = oAuthProfileLoadListener;
    }

    @Override
    public void run() {
        this.oAuthProfileLoadListener.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.startLoading();
    }
}
