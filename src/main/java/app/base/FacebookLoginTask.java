/*
 * Holds the post fields for one Facebook share. When run (SocialActivity runs it on the UI
 * thread), it gets the session manager for the activity's context and starts authorization with a
 * FacebookLoginListener bound to this task and that manager.
 */
package app.base;

import social.session.SocialSessionManager;

class FacebookLoginTask implements Runnable {
    final SocialActivity socialActivity;
    final String name;
    final String description;
    final String caption;
    final String link;
    final String picture;

    FacebookLoginTask(SocialActivity socialActivity, String name, String description, String caption, String link, String picture) {
        this.socialActivity = socialActivity;
        this.name = name;
        this.description = description;
        this.caption = caption;
        this.link = link;
        this.picture = picture;
    }

    @Override
    public void run() {
        SocialSessionManager instance = SocialSessionManager.getInstance(this.socialActivity.context, "YOUR_FACEBOOK_APP_ID");
        instance.authorize(this.socialActivity, new FacebookLoginListener(this, instance));
    }
}
