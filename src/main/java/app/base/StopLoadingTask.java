/*
 * Hides the share activity's loading indicator; ProfileLoadListener.onFinish posts it to the UI
 * thread when the logout ends.
 */
package app.base;

class StopLoadingTask implements Runnable {
    final ProfileLoadListener profileLoadListener;

    StopLoadingTask(ProfileLoadListener profileLoadListener) {
        this.profileLoadListener = profileLoadListener;
    }

    @Override
    public void run() {
        this.profileLoadListener.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.stopLoading();
    }
}
