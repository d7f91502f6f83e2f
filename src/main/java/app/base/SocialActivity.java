/*
 * Activity base that adds social actions. Facebook sharing and OAuth login each run a task on the
 * UI thread that starts a callback chain, and the two error helpers build the dialogs those chains
 * show. shareText hands plain text to any app that accepts ACTION_SEND.
 */
package app.base;

import android.content.Intent;
import android.widget.Toast;

import mobi.ixtevan.touch.R;

public abstract class SocialActivity extends BaseActivity {
    protected int retryCount;

    protected void shareToFacebook(String name, String caption, String description, String link, String picture) {
        runOnUiThread(new FacebookLoginTask(this, name, description, caption, link, picture));
    }

    final void showErrorDialog(int messageResource) {
        // Fills in the network name by replacing the network_name string inside fb_login_err with
        // the string of the given resource.
        showMessageDialog(SocialActivity.this.getString(R.string.title_error), SocialActivity.this.getString(R.string.fb_login_err).replace(SocialActivity.this.getString(R.string.network_name), SocialActivity.this.getString(messageResource)), false);
    }

    final void showLoginError(int messageResource) {
        showMessageDialog(SocialActivity.this.getString(R.string.fb_login_error_title), SocialActivity.this.getString(R.string.fb_login_failed).replace(SocialActivity.this.getString(R.string.network_name), SocialActivity.this.getString(messageResource)), false);
    }

    protected void loginWithOAuth(String scope) {
        runOnUiThread(new OAuthLoginTask(this, scope));
    }

    protected void shareText(String subject, String body) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
            share.putExtra(Intent.EXTRA_TEXT, body);
            share.setType("text/plain");
            startActivity(share);
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.no_app_available), 0).show();
        }
    }
}
