/*
 * Recharge menu for postpaid lines: three buttons open the post-to-prepaid, third-party and
 * e-recharge screens, and back_btn calls onBack. On each resume it may instead close itself with a
 * result code. It returns 103 for a complete profile whose tariff is one of four listed values,
 * and 101 for a prepaid profile.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.network.ApiResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RechargePostActivity extends BaseActivity implements View.OnClickListener {

    Button postToPreButton;
    Button thirdPartyButton;
    Button eRechargeButton;

    @Override
    public void onResponse(ApiResponse response) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lineRechargeButton) {
                startActivity(new Intent(this, PostToPreRechargeActivity.class));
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
        setContentView(R.layout.post_recharge_activity);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.rechargeLineTitle));
        postToPreButton = findViewById(R.id.lineRechargeButton);
        thirdPartyButton = findViewById(R.id.thirdPartyButton);
        eRechargeButton = findViewById(R.id.eReButton);
        // The activity itself is the listener, so onClick must handle each id registered here.
        postToPreButton.setOnClickListener(this);
        thirdPartyButton.setOnClickListener(this);
        eRechargeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tests run in order, so a complete profile with a listed tariff gets 103 even if it
        // is also prepaid; tariff values are compared case-sensitively.
        if (userProfile != null && userProfile.isComplete()
                && (userProfile.tariff.equals("sss") || userProfile.tariff.equals("predata")
                    || userProfile.tariff.equals("postdata") || userProfile.tariff.equals("postresidential"))) {
            setResult(103);
            finish();
        } else if (userProfile != null && userProfile.isPrepaid()) {
            setResult(101);
            finish();
        }
    }
}
