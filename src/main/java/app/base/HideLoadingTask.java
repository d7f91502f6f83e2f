/*
 * Hides the loading indicator of the share's activity; PostLoginListener.onFinish posts it to the
 * UI thread when the feed post ends.
 */
package app.base;

class HideLoadingTask implements Runnable {
    final PostLoginListener postLoginListener;

    HideLoadingTask(PostLoginListener postLoginListener) {
        this.postLoginListener = postLoginListener;
    }

    @Override
    public void run() {
        this.postLoginListener.facebookLoginListener.facebookLoginTask.socialActivity.stopLoading();
    }
}
