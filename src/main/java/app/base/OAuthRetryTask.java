/*
 * Restarts OAuth login with the original task's scope after the logout. This builds a new
 * OAuthLoginTask, client and listener chain.
 */
package app.base;

class OAuthRetryTask implements Runnable {
    final OAuthProfileLoadListener oAuthProfileLoadListener;

    OAuthRetryTask(OAuthProfileLoadListener oAuthProfileLoadListener) {
        this.oAuthProfileLoadListener = oAuthProfileLoadListener;
    }

    @Override
    public void run() {
        OAuthLoginTask task = this.oAuthProfileLoadListener.oAuthProfileListener.oAuthLoginListener.oAuthLoginTask;
        task.socialActivity.loginWithOAuth(task.scope);
    }
}
