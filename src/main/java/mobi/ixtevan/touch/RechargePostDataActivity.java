/*
 * Recharge menu for data lines: two buttons each open their screen through their own anonymous
 * listener, and there is no check on resume.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.network.ApiResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RechargePostDataActivity extends BaseActivity {

    Button eRechargeButton;
    Button thirdPartyButton;

    @Override
    public void onResponse(ApiResponse response) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_recharge");
        setContentView(R.layout.postdata_recharge_activity);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.rechargeHeading));
        eRechargeButton = findViewById(R.id.btnERecharge);
        thirdPartyButton = findViewById(R.id.btnThirdParty);

        eRechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RechargePostDataActivity.this is used because a plain this inside the listener
                // would be the listener, not a Context.
                Intent intent = new Intent(RechargePostDataActivity.this, ERechargeActivity.class);
                startActivity(intent);
            }
        });
        thirdPartyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargePostDataActivity.this, ThirdPartyRechargeActivity.class);
                startActivity(intent);
            }
        });
    }
}
