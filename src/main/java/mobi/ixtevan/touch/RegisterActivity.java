/*
 * Collects sign-up details, checks them locally and posts them to the register endpoint. The reply
 * either moves the user on to SMS activation or saves the returned user and closes the screen.
 * onClick checks in a fixed order: all fields filled, passwords equal, terms accepted; the first
 * failure shows its error and nothing is sent. An optional key pair arrives as intent extras in
 * onCreate and is added to the request only when both values are present. onCreate also underlines
 * and colours the privacy-policy phrase inside the link text.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.content.AskForCodeParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.widget.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Flipped by toggleTerms on each tap of termsBox; it starts false, so the box must be tapped
     * once before sending.
     */
    private boolean termsAccepted = false;
    /**
     * Set together with publicKey in onCreate, or both left null.
     */
    private String privateKey;
    private String publicKey;

    /**
     * Each of the seven fields must hold at least one character; spaces count, and no format is
     * checked.
     */
    private boolean validateFields() {
        if (((TextView) findViewById(R.id.firstname)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) findViewById(R.id.lastname)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) findViewById(R.id.phone)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) findViewById(R.id.email)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) findViewById(R.id.username)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) findViewById(R.id.newPassword)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) findViewById(R.id.confirmPassword)).getText().toString().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Exact, case-sensitive comparison; two empty strings would match, but validateFields rejects
     * those first.
     */
    private boolean passwordsMatch() {
        String p1 = ((TextView) findViewById(R.id.newPassword)).getText().toString();
        String p2 = ((TextView) findViewById(R.id.confirmPassword)).getText().toString();
        if (p1.equals(p2)) {
            return true;
        }
        return false;
    }

    private void showError(int message) {
        showMessageDialog(getString(R.string.errorTitle), getString(message), false);
    }

    /**
     * Flips the flag first and then picks the drawable from the new value, so the image always
     * matches the flag.
     */
    private void toggleTerms() {
        ImageButton termsButton = findViewById(R.id.termsBox);
        termsAccepted = !termsAccepted;
        if (termsAccepted) {
            termsButton.setImageResource(R.drawable.terms_checkbox);
        } else {
            termsButton.setImageResource(R.drawable.terms_checkbox_off);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        AskForCodeParser askForCodeParser = (AskForCodeParser) response;
        if (askForCodeParser.isAskForCode()) {
            Intent intent = new Intent(context, ActivationActivity.class);
            intent.putExtra("phone", ((TextView) findViewById(R.id.phone)).getText().toString());
            startActivity(intent);
        } else {
            ((AskForCodeParser) response).getUser().save(context);
            setResult(RESULT_OK);
            finish();
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.termsBox) {
                toggleTerms();
        } else if (view.getId() == R.id.nextButton) {
                if (validateFields()) {
                    if (passwordsMatch()) {
                        if (termsAccepted) {
                            // this is passed as the listener, so onResponse receives the parsed
                            // reply.
                            ApiRequestTask registerTask = new ApiRequestTask(ApiEndpoints.getRegisterUrl(),
                                    ApiEndpoints.getDefaultParams(context), this, AskForCodeParser.class);
                            registerTask.addParam(new BasicNameValuePair("firstname", ((TextView) findViewById(R.id.firstname)).getText().toString()));
                            registerTask.addParam(new BasicNameValuePair("lastname", ((TextView) findViewById(R.id.lastname)).getText().toString()));
                            registerTask.addParam(new BasicNameValuePair("phone", ((TextView) findViewById(R.id.phone)).getText().toString()));
                            registerTask.addParam(new BasicNameValuePair("email", ((TextView) findViewById(R.id.email)).getText().toString()));
                            registerTask.addParam(new BasicNameValuePair("username", ((TextView) findViewById(R.id.username)).getText().toString()));
                            registerTask.addParam(new BasicNameValuePair("password", ((TextView) findViewById(R.id.newPassword)).getText().toString()));
                            registerTask.addParam(new BasicNameValuePair("password", ((TextView) findViewById(R.id.newPassword)).getText().toString()));
                            // Keys are sent only as a pair, matching how onCreate stores them.
                            if (publicKey != null && privateKey != null) {
                                registerTask.addParam(new BasicNameValuePair("publickey", publicKey));
                                registerTask.addParam(new BasicNameValuePair("key", privateKey));
                            }
                            // Profile params are added before execute so they go out with the
                            // request.
                            userProfile.addRequestParams(registerTask);
                            registerTask.execute();
                        } else {
                            showError(R.string.agreeError);
                        }
                    } else {
                        showError(R.string.passwordMismatchError);
                    }
                } else {
                    showError(R.string.inputsError);
                }
        } else if (view.getId() == R.id.privacyTextLink) {
                AppUtils.openCustomTab(context, ApiEndpoints.getTermsUrl());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_register");
        setContentView(R.layout.register_activity);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.registerTitle));
        TextView link = findViewById(R.id.privacyTextLink);
        // The cast needs the view's text to be a Spannable, so the spans change the shown text in
        // place.
        Spannable spanText = (Spannable) link.getText();
        // The phrase must occur in the link text; indexOf gives its first position, and end is
        // that position plus the phrase length.
        int start = spanText.toString().indexOf(getString(R.string.privacyPolicyLink));
        int end = start + getString(R.string.privacyPolicyLink).length();
        spanText.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size -1 keeps the current text size and style 0 is normal, so only the colour changes to
        // ufo_blue.
        spanText.setSpan(new TextAppearanceSpan(null, 0, -1, getResources().getColorStateList(R.color.ufo_blue), getResources().getColorStateList(R.color.ufo_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Keys are taken only when both extras exist.
        if (getIntent() != null && getIntent().getStringExtra("private") != null && getIntent().getStringExtra("public") != null) {
            privateKey = getIntent().getStringExtra("private");
            publicKey = getIntent().getStringExtra("public");
        }
    }
}
