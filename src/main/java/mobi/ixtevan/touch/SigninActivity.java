/*
 * Signs a user in, either through an explicit username and password request or through an
 * automatic check that onResume starts when HomeActivity reports mobile data use. Both paths share
 * the requestType field: 2 marks the login request, parsed with UserParser, and 1 marks the
 * key-fetch request, parsed with RegistrationParser. onResponse casts the reply by that value, so
 * requestType must be set before each task runs. A complete user starts push registration, is
 * saved, and ends the activity with RESULT_OK. An unregistered number opens RegisterActivity with
 * the fetched keys, and its RESULT_OK under request code 105 closes this screen too.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.base.HomeActivity;
import app.content.RegistrationParser;
import app.content.UserParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.KeyFetchTask;
import app.network.TaskListener;
import app.push.PushRegistrar;
import app.result.ApiResult;
import app.widget.PrefsHelper;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.apache.http.message.BasicNameValuePair;

public class SigninActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Tells onResponse which request the reply answers: 1 for the automatic key fetch, 2 for the
     * login button. onResponse ignores any other value.
     */
    private int requestType;
    /**
     * Set only by checkLoginStatus and kept so onResponse can pass this task's public key and key
     * on to RegisterActivity.
     */
    KeyFetchTask loginTask;
    /**
     * Keeps onResume from starting the automatic check more than once for this activity instance.
     */
    boolean autoLoginStarted = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLinkRegister) {
                // Request code 105 is matched in onActivityResult, so a successful registration
                // also ends sign-in.
                startActivityForResult(new Intent(context,
                        RegisterActivity.class), 105);
        } else if (v.getId() == R.id.tvForgotUsername) {
                startActivity(new Intent(context,
                        ForgotUsernameActivity.class));
        } else if (v.getId() == R.id.tvForgotPassword) {
                startActivity(new Intent(context,
                        ForgotPasswordActivity.class));
        } else if (v.getId() == R.id.btnLogin) {
                // Both fields must be non-empty before any request is built; otherwise a dialog
                // shows the credentials error and nothing is sent.
                if (!hasCredentials())
                    showErrorMessage(R.string.err_credentials);
                else {
                    // Set before execute so the reply is cast to UserParser in onResponse.
                    requestType = 2;
                    ApiRequestTask loginTask = new ApiRequestTask(ApiEndpoints.getLoginUrl(),
                            ApiEndpoints.getDefaultParams(context), this, UserParser.class);
                    loginTask.addParam(new BasicNameValuePair("username",
                            ((TextView) findViewById(R.id.usernameEditText))
                                    .getText().toString()));
                    loginTask.addParam(new BasicNameValuePair("password",
                            ((TextView) findViewById(R.id.passwordEditText))
                                    .getText().toString()));
                	// The push token parameter is sent only when a non-empty push token is kept.
                	if (PrefsHelper.getOldPushToken(context) != null && !PrefsHelper.getOldPushToken(context).equals(""))
                		loginTask.addParam(new BasicNameValuePair("token", PrefsHelper.getOldPushToken(context)));
                	// The profile's request params are added last, after the credentials and the
                	// optional token.
                	userProfile.addRequestParams(loginTask);
                    loginTask.execute();
                }
        } else if (v.getId() == R.id.btnLinkSupport) {
                openRemoteUrl();
        }
    }

    /**
     * Returns false as soon as the username is empty, before the password is read. Only length is
     * checked, so a field holding just spaces counts as filled.
     */
    private boolean hasCredentials() {
        String username = ((TextView) findViewById(R.id.usernameEditText))
                .getText().toString();
        if (username.length() == 0)
            return false;
        String password = ((TextView) findViewById(R.id.passwordEditText))
                .getText().toString();
        if (password.length() == 0)
            return false;
        return true;
    }

    private void showErrorMessage(int msgId) {
        showMessageDialog(getString(R.string.app_name), getString(msgId), false);
    }

    private void checkLoginStatus() {
        // Off mobile data the method returns at once, leaving requestType and loginTask unchanged
        // and sending nothing.
        if (!HomeActivity.isUsingMobileData(context))
            return;

        requestType = 1;
        ApiEndpoints.getLocalIpAddress(true);
        loginTask = new KeyFetchTask(ApiEndpoints.getDefaultParams(context),
                new TaskListener() {

                    @Override
                    public void onStart(ApiResult<String> result) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onResult(ApiResponse result) {
                        // Every result first triggers an update broadcast to BalanceWidget for the
                        // listed id and only then is handed on, so the widget refreshes whatever
                        // the result is.
                        Intent intent = new Intent(context,
                                BalanceWidget.class);
                        // The action
                        // AppWidgetManager.ACTION_APPWIDGET_UPDATE needs to be
                        // put
                        // as the action for the intent.
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        int ids[] = {2132082688};
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                                ids);
                        // Lastly, you broadcast the intent to trigger the
                        // update
                        sendBroadcast(intent);

                        SigninActivity.this.onResult(result);
                    }
                }, RegistrationParser.class, getResources()) {
            @Override
            protected void onProgressUpdate(String... msg) {
                super.onProgressUpdate(msg);
                // The first string of each progress step becomes the loading text; an empty msg
                // array would make msg[0] throw.
                showLoadingMessage(msg[0]);
            }
        };

        loginTask.execute();
    }

    /**
     * On failure only a warning is logged and nothing is stored. On success the token is stored as
     * the old push token before PushRegistrar is called, so the next login request can send it as
     * the "token" param.
     */
    private void handleFcmToken(Task task){
        if (!task.isSuccessful()) {
            Log.w("FCM_Token", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String token = (String) task.getResult();
        PrefsHelper.setOldPushToken(this, token);
        PushRegistrar.register(this, token);
        Log.d("FCM_Token", token);
    }

    private void registerFcmToken() {

        // Firebase is initialised before the token is requested. The token arrives later through
        // the completion listener, possibly after onResponse has saved the user and finished the
        // activity.
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task ->
                        handleFcmToken(task));
    }

    @Override
    public void onResponse(ApiResponse parser) {

        // Login reply: only a complete user leads anywhere; an incomplete one leaves the form open
        // with no message.
        if (this.requestType == 2) {
            UserParser stuff = (UserParser) parser;
            if (stuff.getUser().isComplete()) {
                // Push registration is started, the user saved, RESULT_OK set and the widget
                // update broadcast, all before finish closes the screen.
                registerFcmToken();
                stuff.getUser().save(context);
                setResult(RESULT_OK);

                Intent intent = new Intent(context, BalanceWidget.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                int ids[] = {2132082688};
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                // Lastly, you broadcast the intent to trigger the update
                sendBroadcast(intent);
                finish();
            }
        } else if (this.requestType == 1) {

            RegistrationParser stuff = (RegistrationParser) parser;
            // Key-fetch reply: a registered number with a complete user signs in without the form.
            // An unregistered number goes to RegisterActivity with the profile phone and both keys
            // from loginTask.
            if (stuff.getRegistered()) {
                if (stuff.getUser().isComplete()) {
                    registerFcmToken();
                    stuff.getUser().save(context);
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("phone", userProfile.phone);
                intent.putExtra("public", loginTask.getPublicKey());
                intent.putExtra("private", loginTask.getKey());
                startActivityForResult(intent, 105);
            }
        }

    }

    /**
     * Each finish, including those after login and registration, plays the hold and slide-down
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_acitivity_hold,
                R.anim.anim_acitivity_go_down);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful registration (request 105) passes RESULT_OK on and closes; a cancelled
        // registration leaves the sign-in form open.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_login");
        setContentView(R.layout.activity_login);

        ((TextView) findViewById(R.id.txtTitle))
                .setText(getString(R.string.title_login));

        String linkString;

        // The two forgot links are underlined over their whole text; the cast requires each
        // TextView to hold a Spannable.
        Spannable link1 = (Spannable) ((TextView) findViewById(R.id.tvForgotUsername))
                .getText();
        int len1 = link1.length();
        link1.setSpan(new UnderlineSpan(), 0, len1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable link2 = (Spannable) ((TextView) findViewById(R.id.tvForgotPassword))
                .getText();
        int len2 = link2.length();
        link2.setSpan(new UnderlineSpan(), 0, len2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        linkString = getString(R.string.title_register);
        Spannable link3 = (Spannable) ((TextView) findViewById(R.id.btnLinkRegister))
                .getText();
        // Only the register title inside the link text is underlined and coloured. For example,
        // text "New user? Register" with title "Register" gives start 10 and end 18. The text must
        // contain the title, since setSpan does not take the -1 that indexOf returns when it is
        // absent.
        int start = link3.toString().indexOf(linkString);
        int end = start + linkString.length();
        
        link3.setSpan(new UnderlineSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        link3.setSpan(new TextAppearanceSpan(null, 0, -1, getResources().getColorStateList(R.color.link_color), getResources().getColorStateList(R.color.link_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Prefills the username from the "username" extra when one is present; any exception here
        // is swallowed so the form still opens.
        try {
            if (getIntent() != null
                    && getIntent().getStringExtra("username") != null)
                ((EditText) findViewById(R.id.usernameEditText)).setText(getIntent().getStringExtra("username"));
        } catch (Exception e) {
        };
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The automatic check runs at most once, and only when no complete profile is held and the
        // starting intent did not set "dontauto" to true.
        if (!userProfile.isComplete()
                && !autoLoginStarted
                && !getIntent().getBooleanExtra("dontauto", false)) {
            checkLoginStatus();
            autoLoginStarted = true;
        }


        // Plays the come-up enter animation on every resume, not just the first.
        overridePendingTransition(R.anim.anim_acitivity_come_up,
                R.anim.anim_acitivity_hold);

    }

}
