/*
 * Runs the account activation step. onCreate reads the registering phone from the intent extras
 * and wires the next button to this activity. onClick checks the code field and posts phone and
 * code with the default and profile parameters, and onResponse receives the parsed user. A reply
 * whose user is incomplete does nothing, so the screen stays open for another try.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.content.UserParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

/**
 * Takes the code the register reply asked for and sends it with the "phone" that registered. A
 * complete user in the reply is saved, and the screen closes with RESULT_OK.
 */
public class ActivationActivity extends BaseActivity implements View.OnClickListener {
    String phone;
    EditText codeInput;

    @Override
    public void onResponse(ApiResponse response) {
        // The cast holds because the request in onClick is built with UserParser.class as its
        // response type.
        UserParser parser = (UserParser) response;
        if (parser.getUser().isComplete()) {
            parser.getUser().save(context);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // An empty code stops here with an inputs error dialog, and no request is sent.
        if (codeInput.getText().toString().length() == 0) {
            showMessageDialog(getString(R.string.errorTitle), getString(R.string.inputsError), false);
            return;
        }
        ApiRequestTask activationTask = new ApiRequestTask(ApiEndpoints.getActivationUrl(),
                ApiEndpoints.getDefaultParams(context), this, UserParser.class);
        activationTask.addParam(new BasicNameValuePair("phone", phone));
        activationTask.addParam(new BasicNameValuePair("code", codeInput.getText().toString()));
        userProfile.addRequestParams(activationTask);
        activationTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_activation");
        setContentView(R.layout.activity_verification);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.title_activation));
        // phone is null when the starting intent has no such extra, and it is then sent that way.
        phone = getIntent().getStringExtra("phone");
        codeInput = findViewById(R.id.codeVal);
        findViewById(R.id.nextButton).setOnClickListener(this);
    }
}
