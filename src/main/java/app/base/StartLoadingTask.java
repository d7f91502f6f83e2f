/*
 * Shows the share activity's loading indicator; PostLoginListener.onStart posts it to the UI
 * thread when the feed post begins.
 */
package app.base;

class StartLoadingTask implements Runnable {
    final PostLoginListener postLoginListener;

    StartLoadingTask(PostLoginListener postLoginListener) {
        this.postLoginListener = postLoginListener;
    }

    @Override
    public void run() {
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.startLoading();
    }
}
