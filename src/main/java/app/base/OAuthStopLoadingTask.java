/*
 * Hides the OAuth activity's loading indicator; OAuthProfileLoadListener.onFinish posts it to the
 * UI thread when the logout ends.
 */
package app.base;

class OAuthStopLoadingTask implements Runnable {
    final OAuthProfileLoadListener oAuthProfileLoadListener;

    OAuthStopLoadingTask(OAuthProfileLoadListener oAuthProfileLoadListener) {
        this.oAuthProfileLoadListener = oAuthProfileLoadListener;
    }

    @Override
    public void run() {
        this.oAuthProfileLoadListener.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.stopLoading();
    }
}
