package mobi.ixtevan.touch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.content.UrlParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

/**
 * Pays an amount ahead of the next bill (postpaid lines; the balance screen shows it when the
 * payment kind is advance). The amount goes to the bill payment without an invoice, and the
 * payment page the server answers with opens outside the app, as for a bill.
 */
public class AdvancePaymentActivity extends BaseActivity implements View.OnClickListener {

    EditText amountField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_advancepayment");
        setContentView(R.layout.activity_advance_payment);
        amountField = (EditText) findViewById(R.id.advance_amount);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.advance_submit) {
            submitPayment();
        }
    }

    /**
     * USD, sent in cents as the bill payment sends its amount: 12.5 gives 1250.
     */
    private void submitPayment() {
        int cents;
        try {
            cents = (int) Math.round(Double.parseDouble(amountField.getText().toString()) * 100);
        } catch (NumberFormatException e) {
            cents = 0;
        }
        if (cents <= 0) {
            showMessageDialog(getString(R.string.advance_payment_title), getString(R.string.advance_payment_empty), false);
            return;
        }
        List<NameValuePair> paramList = ApiEndpoints.buildRequestParams(context, false);
        paramList.add(new BasicNameValuePair("amount", String.valueOf(cents)));
        paramList.add(new BasicNameValuePair("currency", "USD"));
        ApiRequestTask requestTask = new ApiRequestTask(ApiEndpoints.getPayEbillUrl(), paramList, this, UrlParser.class);
        userProfile.addRequestParams(requestTask);
        requestTask.execute();
    }

    @Override
    public void onResponse(ApiResponse response) {
        String payUrl = ((UrlParser) response).getUrl();
        if (payUrl != null && !payUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
        }
    }
}
