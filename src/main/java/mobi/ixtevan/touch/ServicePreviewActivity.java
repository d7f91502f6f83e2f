/*
 * Shows one service as an image, title, description and action label, all read from intent extras
 * in onCreate, and answers a tap on the label by opening a donate dialog, an app URI or an
 * ACTION_VIEW intent. onResume chooses its work by the action label and the donation flag. Booking
 * screens fetch a note from the app config endpoint and put it in the description. Donation
 * screens either post the donation or query its state, with the parsed reply going to this
 * activity's onResponse. The donate dialog's yes button restarts this same activity with a donated
 * flag and the thank-you text, so the new instance's onResume sends the pay-donate request.
 */
package mobi.ixtevan.touch;

import app.billing.ListResponse;
import app.base.BaseActivity;
import app.content.DaysLeftParser;
import app.result.ApiResult;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.ui2.HtmlAlertDialog;
import app.widget.AppUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.shush.util.ui.ImageViewLoading;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServicePreviewActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Views are bound in onCreate after the extras are read; the booking callback checks
	 * descriptionView for null before writing to it.
	 */
	ImageViewLoading imageView;
	TextView titleView;
    TextView descriptionView;
    TextView actionView;
    TextView subtitleView;
    
    /**
     * Each extra's field starts as an empty string, so onCreate can call isEmpty and toUpperCase
     * on fields whose extra was never sent.
     */
    private String imageUrl= "";
    private String description= "";
    private String actionUrl= "";
    private String title= "";
    private String actionName= "";
    
    private boolean isDonate=false;
    
    /**
     * -1 means no drawable; onCreate hands it to setImageResource only when imageUrl is empty.
     */
    private int imageResourceId= -1;
    
    /**
     * Decides in onClick between AppUtils.openAppFromUri and a plain ACTION_VIEW intent for
     * actionUrl; isDonate is tested before it and wins over both.
     */
    boolean openApp=false;
    
    private void requestBooking() {
		// The booking request is the common parameter list plus type=booking, posted to the app
		// config URL; its reply is parsed as a ListResponse whose note replaces the description.
		List<NameValuePair> reqParams = ApiEndpoints.buildRequestParams(this, true);
		reqParams.add(new BasicNameValuePair("type","booking"));

		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getAppConfigUrl(), reqParams,
				new TaskListener() {

					@Override
					public void onStart(ApiResult<String> res) {
					
						stopLoading();
					}

					@Override
					public void onFinish() {
						
						startLoading();
					}

					@Override
					public void onResult(ApiResponse res) {
					
						stopLoading();
						// The cast holds because the task is built with ListResponse.class as its
						// parser.
						ListResponse data = (ListResponse) res;
						description = data.getNote();
                        if(descriptionView!=null)
						descriptionView.setText(description);
					}

				}, ListResponse.class);

		userProfile.addRequestParams(task);
		task.execute();
	}
    
    
    
    private void readIntentExtras()
    {
    	
    	Intent intent = getIntent();
    	
    	// Each field is overwritten only when its extra is present, so a missing extra keeps the
    	// default set in the field declaration.
    	if (intent.hasExtra("image_url"))
    	{
    		imageUrl = intent.getStringExtra("image_url");
    	}
    	
    
    	if (intent.hasExtra("image_resource_id"))
    	{
    		// The -1 fallback only matters when the key exists but holds no int; a missing key is
    		// already skipped by hasExtra.
    		imageResourceId = intent.getIntExtra("image_resource_id", -1);
    	}
    	
    	
    	if (intent.hasExtra("description"))
    	{
    		
    		description = intent.getStringExtra("description");
    		
    	}
    	
    	
    	if (intent.hasExtra("title"))
    	{
    		title = intent.getStringExtra("title");
    	}
    	

    	if (intent.hasExtra("action_url"))
    	{
    		actionUrl = intent.getStringExtra("action_url");
    	}
    	
    	
    	if (intent.hasExtra("action_name"))
    	{
    		actionName = intent.getStringExtra("action_name");
    	}
    	
  

    	openApp = intent.getBooleanExtra("open_app", false);
    	
    	isDonate = intent.getBooleanExtra("is_donate", false);
    	
    }

   
	@Override
	public void onResponse(ApiResponse response) {
		
		}
	
	
    
    /**
     * The negative button only dismisses the dialog; the positive one confirms the donation by
     * reopening this screen with the thank-you text.
     */
    public void showDonateDialog() {
    	HtmlAlertDialog dlg = new HtmlAlertDialog(this);
		dlg.setMessage(getString(R.string.donate_no));

		dlg.setNegativeButton(getString(R.string.ok),new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		dlg.setPositiveButton(getString(R.string.yes),new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println(">>>>>>>>>>onResume>>>>>>>2isValid>>>>"+userProfile.isComplete());
				System.out.println(">>>>>>>>>>onResume>>>>>>>2show>>>>"+userProfile.showCccl);
				// A complete profile with showCccl off sets result 106 and finishes, but execution
				// goes on past this block, so the confirmation screen below is started in both
				// cases.
				if (userProfile!=null && userProfile.isComplete() && !(userProfile).showCccl){
					System.out.println(">>>>>>>>>>onResume>>>>>>>inside>>>>");
					setResult(106);
	    			finish();
				}
				
				// The new intent carries donated=true and is_donate=true, so the new instance's
				// onResume posts to the pay-donate URL instead of only querying the state.
				Intent i = new Intent(getApplicationContext(), ServicePreviewActivity.class);
				i.putExtra("donated", true);
				
				String m1 = ServicePreviewActivity.this.getString(R.string.donate_yes_1);
				String m2 = ServicePreviewActivity.this.getString(R.string.donate_yes_2);
				String m3 = ServicePreviewActivity.this.getString(R.string.donate_yes_3);
			
				i.putExtra("title", ServicePreviewActivity.this.getString(R.string.donate_msg_title) );
				// The three donate_yes strings are joined with a blank line between each pair to
				// form one description.
				i.putExtra("description", m1+"\n\n"+m2+"\n\n"+m3);
				i.putExtra("action_name", ServicePreviewActivity.this.getString(R.string.finish));
				i.putExtra("is_donate", true);
				// finish comes before startActivity, and overridePendingTransition(0, 0) turns off
				// the animation, so the swap shows as an in-place change of content.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
			
		dlg.show();
		
	
	
	}
    
    
	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.action_name) {
	    	
	    	// Order matters: a donation screen always shows the dialog and never opens actionUrl,
	    	// even when open_app is also set.
	    	if (isDonate)
	    	{
	    		showDonateDialog();
	    	} else if (openApp)
	    	{
	    		AppUtils.openAppFromUri(this, actionUrl);
	    	} else
	    	{
	    		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(actionUrl)));
	    	}
	    
		} else if (v.getId() == R.id.back) {
			onBack(v);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		
		// Extras must be read before the views are filled below, because every setText here uses
		// the fields that this call fills.
		readIntentExtras();
		imageView = (ImageViewLoading) findViewById(R.id.service_image);
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        actionView = (TextView) findViewById(R.id.action_name);

        titleView.setText(title.toUpperCase());
        
        subtitleView = (TextView)findViewById(R.id.subtitle);
        

        // A URL takes priority over the resource id; the drawable is used only when no image_url
        // extra was given or it was empty.
        if (imageUrl.isEmpty())
        {
        	imageView.setImageResource(imageResourceId);

        } else
        {
	        imageView.loadImage(imageUrl);
        }
        
        descriptionView.setText(description);
     
        
        // Donation screens show their description in bold; this is their only style difference.
        if(isDonate){
        	descriptionView.setTypeface(null, Typeface.BOLD);
        }
        		
        actionView.setText(actionName.toUpperCase());
        
        
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
       System.out.println("deviceID>>>>>>>>>"+androidId);

        

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}
	  
	  
	  @Override
	  protected void onResume()
	    {
	    	super.onResume();
	    	System.out.println(">>>>>>>>>>onResume>>>>>>>1isValid>>>>"+userProfile.isComplete());
			System.out.println(">>>>>>>>>>onResume>>>>>>>1show>>>>"+userProfile.showCccl);
	    	// Booking screens are recognised by their action label matching service_book. They
	    	// only fetch the booking note and skip both donation requests, as do the partners'
	    	// previews, which are no donation.
	    	if (actionName.equals(getString(R.string.service_book))){
	    		requestBooking();
	    	}else if (isDonate){
	    		
	        // Same test as the donate dialog's yes button; after finish the requests below still
	        // run, since nothing returns here.
	        if (userProfile!=null && userProfile.isComplete() && !(userProfile).showCccl){
				setResult(106);
    			finish();
			}
	    	
	        // Only the restart from showDonateDialog sets donated, so a first visit queries the
	        // donation state instead of paying.
	        if (getIntent().getBooleanExtra("donated", false))
	        {
				// Both donation requests parse their reply with DaysLeftParser and use this
				// activity as listener, so the result goes to onResponse.
				List<NameValuePair> reqParams = ApiEndpoints.buildDefaultParams(context);
				ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getPayDonateUrl(), reqParams, this, DaysLeftParser.class);
				// Only the pay request is marked secure-only; the state query below is not.
				task.setSecureOnly(true);
				userProfile.addRequestParams(task);
				task.execute();
				// refreshPending is inherited from the base activity and cleared once a request
				// has been sent.
				refreshPending = false;
	        } else
	        {
	            	
	            // check donation status

		        if (userProfile != null && userProfile.isComplete()) {
		
					// The state query needs a complete profile, while the pay request above is
					// sent without that check.
					ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getDonateStateUrl(),
							ApiEndpoints.buildDefaultParams(context), this,
							DaysLeftParser.class);
		
					userProfile.addRequestParams(task);
					task.execute();
					refreshPending = false;
		        }
	        }
	    }}
	
	

}
