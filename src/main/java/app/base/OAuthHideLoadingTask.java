/*
 * Hides the OAuth login's activity loading indicator; OAuthProfileListener.onFinish posts it to
 * the UI thread when the profile fetch ends.
 */
package app.base;

class OAuthHideLoadingTask implements Runnable {
    final OAuthProfileListener oAuthProfileListener;

    OAuthHideLoadingTask(OAuthProfileListener oAuthProfileListener) {
        this.oAuthProfileListener = oAuthProfileListener;
    }

    @Override
    public void run() {
        this.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask.socialActivity.stopLoading();
    }
}
