/*
 * Shows the user's local number and posts a recharge card number to the self-recharge endpoint.
 * The activity is its own click and request listener. Clicking OK sends the card when the field is
 * not empty and shows an error otherwise. onResume refills the number view from the profile phone
 * each time the screen returns.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.widget.UserProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import app.content.BaseResponseParser;

public class SelfRechargeActivity extends BaseActivity implements View.OnClickListener{

    int selectedIndex =-1;
    LinearLayout rechargeLayout;
    TextView phoneView;
    
    
    private boolean hasCardNumber(){
    	// Only emptiness is checked; the card text is sent exactly as typed.
    	if(((EditText)this.findViewById(R.id.recharge_card_number)).getText().toString().length()==0){
    		return false;
    	}
    	return true;
    }
    
    private void showError(int resId) {
        showMessageDialog(getString(R.string.error_title), getString(resId), false);
    }

    @Override
    public void onResponse(ApiResponse s) {
    }
    
    @Override
    public void onStart(ApiResult<String> r) {
    	// Each request callback calls the base handler first and then changes the loading
    	// indicator.
    	super.onStart(r);
        stopLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        startLoading();
    }

    @Override
    public void onResult(ApiResponse response) {
        super.onResult(response);
        stopLoading();
    }

	@Override
	public void onClick(View v) {
		 if (v.getId() == R.id.button_ok) {
	 
	
	        	 if (hasCardNumber()) {
	                 	ApiRequestTask requestTask = new ApiRequestTask(ApiEndpoints.getSelfRechargeUrl(), ApiEndpoints.getDefaultParams(this.context), this, BaseResponseParser.class);
	                 	requestTask.addParam(new BasicNameValuePair("card", ((EditText) this.findViewById(R.id.recharge_card_number)).getText().toString()));
		                this.userProfile.addRequestParams(requestTask);
		                requestTask.execute();
	                 }else {
	                	 showError(R.string.warning_fill_in_all_fields);
	                 }
	         
	            return;
		 } else {
	            return;
		 }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("app_selfrecharge");
		setContentView(R.layout.fragment_self_recharge);
	    ((TextView)findViewById(R.id.title)).setText(getString(R.string.title_activity_self_recharge));
		rechargeLayout =(LinearLayout ) findViewById(R.id.recharge_layout);
		phoneView =(TextView ) findViewById(R.id.recharge_phone_number);
		// The recharge layout is made visible on every create.
		rechargeLayout.setVisibility(View.VISIBLE);
	}	
	
    @Override
    protected void onResume() {
        super.onResume();
        UserProfile profile = userProfile;
        if (profile != null){
        	String phone= profile.phone;
        	// The phone must be longer than three characters, because the character after the
        	// prefix is read.
        	if(phone !=null){
        	// Drop the 3-digit country prefix; numbers starting with 3 get a leading 0
        	if (phone.substring(3, phone.length()).charAt(0) == '3') {
				// For example, "123345678" leaves "345678", which starts with 3 and is shown as
				// "0345678"; "123712345" is shown as "712345".
				phoneView.setText("0" + phone.substring(3, phone.length()));
			}else {
				phoneView.setText(phone.substring(3, phone.length()));
			}
        	}
        }
    }
}
