/*
 * When SocialActivity runs it on the UI thread, it creates an OAuth client for the activity's
 * context and starts authentication, which reports to an OAuthLoginListener bound to this task and
 * client.
 */
package app.base;

import social.oauth.OAuthClient;

class OAuthLoginTask implements Runnable {
    final SocialActivity socialActivity;
    final String scope;

    OAuthLoginTask(SocialActivity socialActivity, String scope) {
        this.socialActivity = socialActivity;
        this.scope = scope;
    }

    @Override
    public void run() {
        final OAuthClient client = OAuthClient.create(this.socialActivity.context, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        client.authenticate(this.socialActivity, new OAuthLoginListener(this, client));
    }
}
