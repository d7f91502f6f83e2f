/*
 * Recharge menu for prepaid lines with the same three-button layout as the postpaid menu. Here the
 * line button opens SelfRechargeActivity. One onClick serves every registered button by switching
 * on the view id.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.network.ApiResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RechargePreActivity extends BaseActivity implements View.OnClickListener {

    Button selfRechargeButton;
    Button thirdPartyButton;
    Button eRechargeButton;

    @Override
    public void onResponse(ApiResponse response) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lineRechargeButton) {
                startActivity(new Intent(this, SelfRechargeActivity.class));
        } else if (v.getId() == R.id.thirdPartyButton) {
                startActivity(new Intent(this, ThirdPartyRechargeActivity.class));
        } else if (v.getId() == R.id.eReButton) {
                startActivity(new Intent(this, ERechargeActivity.class));
        } else if (v.getId() == R.id.back_btn) {
                onBack(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_recharge");
        setContentView(R.layout.pre_recharge_activity);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.rechargeLineTitle));
        selfRechargeButton = findViewById(R.id.lineRechargeButton);
        thirdPartyButton = findViewById(R.id.thirdPartyButton);
        eRechargeButton = findViewById(R.id.eReButton);
        // Each button registered here needs a matching id branch in onClick; an id with no branch
        // does nothing.
        selfRechargeButton.setOnClickListener(this);
        thirdPartyButton.setOnClickListener(this);
        eRechargeButton.setOnClickListener(this);
    }
}
