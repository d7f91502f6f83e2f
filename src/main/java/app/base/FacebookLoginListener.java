/*
 * Handles the outcome of the Facebook authorization started by FacebookLoginTask. On success it
 * posts the task's stored fields to the feed, with PostLoginListener watching that post. Both
 * error callbacks show the Facebook error dialog, and a cancel does nothing.
 */
package app.base;

import android.os.Bundle;

import mobi.ixtevan.touch.R;

import social.session.FacebookError;
import social.session.FacebookLogin;
import social.session.SocialSessionManager;
import social.listener.ErrorInfo;

class FacebookLoginListener implements FacebookLogin.AuthListener {
    final FacebookLoginTask facebookLoginTask;
    /**
     * The session manager that ran the authorization, kept so PostLoginListener can log it out
     * when the session turns out to be invalid.
     */
    final SocialSessionManager sessionManager;

    FacebookLoginListener(FacebookLoginTask facebookLoginTask, SocialSessionManager sessionManager) {
        this.facebookLoginTask = facebookLoginTask;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.sessionManager.postToFeedAsync(this.facebookLoginTask.name, this.facebookLoginTask.description, this.facebookLoginTask.caption, null, this.facebookLoginTask.link, this.facebookLoginTask.picture, new PostLoginListener(this));
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        this.facebookLoginTask.socialActivity.showErrorDialog(R.string.network_facebook);
    }

    @Override
    public void onFacebookError(FacebookError facebookFailure) {
        this.facebookLoginTask.socialActivity.showErrorDialog(R.string.network_facebook);
    }

    @Override
    public void onCancel() {
    }
}
