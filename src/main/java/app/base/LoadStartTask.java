/*
 * Shows the share activity's loading indicator; ProfileLoadListener.onStart posts it to the UI
 * thread when the logout begins.
 */
package app.base;

class LoadStartTask implements Runnable {
    final ProfileLoadListener profileLoadListener;

    LoadStartTask(ProfileLoadListener profileLoadListener) {
        this.profileLoadListener = profileLoadListener;
    }

    @Override
    public void run() {
        this.profileLoadListener.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.startLoading();
    }
}
