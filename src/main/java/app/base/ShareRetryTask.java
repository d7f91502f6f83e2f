/*
 * Repeats the share with the original task's fields after the logout. shareToFacebook takes the
 * caption before the description, so the arguments are passed in that order.
 */
package app.base;

class ShareRetryTask implements Runnable {
    final ProfileLoadListener profileLoadListener;

    ShareRetryTask(ProfileLoadListener profileLoadListener) {
        this.profileLoadListener = profileLoadListener;
    }

    @Override
    public void run() {
        FacebookLoginTask task = this.profileLoadListener.postLoginListener.facebookLoginListener.facebookLoginTask;
        task.socialActivity.shareToFacebook(task.name, task.caption, task.description, task.link, task.picture);
    }
}
