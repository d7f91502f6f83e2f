/*
 * Verification screen for a number reservation. The user's code is posted, together with the
 * reserved number from the reserved_gsm extra, to the reserve-number endpoint. onCreate sets the
 * layout and then calls initViews, which must run before submitCode because it binds the views.
 * onResponse does not inspect the reply: it starts TestActivity in a fresh task and closes this
 * screen.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.billing.EmptyResponse;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.message.BasicNameValuePair;

public class ReservationOtp extends BaseActivity {
    TextView titleView;
    EditText codeInput;
    Button submitButton;
    /**
     * Starts empty, but initViews replaces it with the extra, which is null when the extra is
     * missing.
     */
    public String reservedGsm = "";

    @Override
    public void onResponse(ApiResponse response) {
        Intent intent = new Intent(this, TestActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void initViews(Bundle savedInstanceState) {
        codeInput = findViewById(R.id.codeVal);
        submitButton = findViewById(R.id.nextButton);
        titleView = findViewById(R.id.title);
        titleView.setText("Verification Code");
        reservedGsm = getIntent().getStringExtra("reserved_gsm");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
    }

    public void submitCode() {
        // Only the exact empty string is rejected; a code made of spaces is still sent.
        if (!codeInput.getText().toString().equals("")) {
            ApiRequestTask reservationOtpTask = new ApiRequestTask(ApiEndpoints.getReserveNumberUrl(),
                    ApiEndpoints.buildRequestParams(this, true), this, EmptyResponse.class);
            reservationOtpTask.addParam(new BasicNameValuePair("reservation_code", codeInput.getText().toString()));
            reservationOtpTask.addParam(new BasicNameValuePair("reserved_gsm", reservedGsm));
            // Profile params join the request before execute.
            userProfile.addRequestParams(reservationOtpTask);
            reservationOtpTask.execute();
        } else {
            Toast.makeText(context, "Please enter the code", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        initViews(savedInstanceState);
    }
}
