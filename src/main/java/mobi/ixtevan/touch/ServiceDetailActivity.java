/*
 * Shows one service's details, its action buttons and its fare and discount buttons, and sends the
 * requests they trigger. The service comes from the intent as a parcel, or loadService fetches it
 * by id, in which case onResponse takes the first service of the ServicePage and calls
 * populateDetails. Action buttons are built from the intent's action list, and each asks for
 * confirmation before posting to the action's URL. Any response that is not a ServicePage ends the
 * screen with RESULT_OK, and canGoBack blocks the back button while a request is running.
 */
package mobi.ixtevan.touch;

import app.widget.WidgetActionList;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import app.model.FlightBooking;
import app.model.Conditions;

import app.widget.WidgetAction;
import app.widget.ButtonConfig;

import app.result.ApiResult;

import app.content.BaseResponseParser;

import app.billing.ServicePage;

import app.ui2.HtmlAlertDialog;

public class ServiceDetailActivity  extends BaseActivity {
	
	/**
	 * Set from the intent or from the first service of a loaded page; populateDetails does nothing
	 * while it is null.
	 */
	FlightBooking service;
    WidgetActionList actionList;
	/**
	 * False while a request is running, from onFinish until onResult or onStart. Back presses are
	 * ignored during that time.
	 */
	boolean canGoBack= true;
	
    /**
     * Posts the default and profile parameters to the URL the action holds; its response reaches
     * onResponse, which closes the screen.
     */
    private void submitAction(WidgetAction action){

        ApiRequestTask request = new ApiRequestTask(action.getAction(),
                ApiEndpoints.getDefaultParams(context), this, BaseResponseParser.class);
       
        this.userProfile.addRequestParams(request);
        request.execute();
    }
	
    /**
     * Fills each view from the service: title, three text lines, an optional "more" link, an
     * optional terms panel, and the fare and discount buttons. Each optional part appears only
     * when its value is non-null.
     */
    private void populateDetails() {
    	if (service!=null) {
        	
        	logSelectItem("app_servicedetails"+"/serviceid="+service.getName());
        	
        	// A service named "CFWD", in any letter case, gets the call forwarding title.
        	if(service.getName().equalsIgnoreCase("CFWD"))
        	((TextView) findViewById(R.id.title)).setText(getString(R.string.title_activity_manage_call_forwarding));
        	else {
        		((TextView) findViewById(R.id.title)).setText(getString(R.string.title_activity_service_detail));
			}
        	service.getDestination().applyTo((TextView)findViewById(R.id.crm_service_first));
        	
        	service.getOrigin().applyTo((TextView)findViewById(R.id.crm_service_second));

        	service.getStopover().applyTo((TextView)findViewById(R.id.crm_service_third));
        	if(service.getReference()!=null){
        	TextView link =(TextView ) findViewById(R.id.crm_service_onclick);
        	// Builds an anchor from the reference and the "more" label; a tap on this view reaches
        	// onClick, which opens the reference in a browser.
        	link.setText(Html.fromHtml("<a href=" + service.getReference() + ">" + getResources().getString(R.string.moretext_label) + "</a>"));
              link.setVisibility(View.VISIBLE);
        	}
        	
        	
        	
        	if(service.getTerms()!=null){
                Conditions terms =service.getTerms();
                findViewById(R.id.panel_agreement).setVisibility(View.VISIBLE);
                if(terms.getPrimary()!= null){
                TextView header = ((TextView)findViewById(R.id.panel_agreement_text_header));
                header.setVisibility(View.VISIBLE);
                terms.getPrimary().applyTo(header);
                }
                if(terms.getSecondary()!=null){
                TextView footer = ((TextView)findViewById(R.id.panel_agreement_text_footer));
                footer.setVisibility(View.VISIBLE);
                terms.getSecondary().applyTo(footer);
                }
            } else {
                // INVISIBLE keeps the panel's space in the layout, unlike GONE.
                findViewById(R.id.panel_agreement).setVisibility(View.INVISIBLE);
            }
        	
        // mutate gives this view its own drawable state, so changes to it do not reach other users
        // of the same resource.
        Drawable rowBackground = getApplicationContext().getResources().getDrawable(R.drawable.button_red);
        findViewById(R.id.panel_row_bg).setBackground(rowBackground.mutate());
        	
        TextView fare = (TextView)findViewById(R.id.crm_service_fare);
        TextView price = (TextView)findViewById(R.id.crm_service_cost);
        TextView discount =(TextView)findViewById(R.id.crm_service_discount);
        if(service.getDiscount()!=null){
        	service.getDiscount().applyTo(discount);
    	discount.setVisibility(View.VISIBLE);
            // A confirmed service whose notes are "call-forward", "mcsms" or "star-package", in
            // any case, reuses the discount's style with a pink background on the cost button,
            // labelled for call forwarding. All three branches run the same steps.
            if (service.getConfirmed() && service.getNotes().equalsIgnoreCase("call-forward")) {
            	ButtonConfig buttonSource = service.getDiscount();
    	    	// setBackground changes the discount's own ButtonConfig after it has already been
    	    	// applied to the discount view.
    	    	buttonSource.setBackground("pink");
    	        buttonSource.applyTo(price);
    			price.setText(R.string.button_call_forwarding_label);
    	        price.setVisibility(View.VISIBLE);
    		}
            else if (service.getConfirmed() && service.getNotes().equalsIgnoreCase("mcsms")) {
            	ButtonConfig buttonSource = service.getDiscount();
    	    	buttonSource.setBackground("pink");
    	        buttonSource.applyTo(price);
    			price.setText(R.string.button_call_forwarding_label);
    	        price.setVisibility(View.VISIBLE);
    		}
            else if (service.getConfirmed() && service.getNotes().equalsIgnoreCase("star-package")) {
            	ButtonConfig buttonSource = service.getDiscount();
    	    	buttonSource.setBackground("pink");
    	        buttonSource.applyTo(price);
    			price.setText(R.string.button_call_forwarding_label);
    	        price.setVisibility(View.VISIBLE);
    		}
    	}
        else 
        	discount.setVisibility(View.GONE);
        // The fare button appears only when a fare is set; its clicks are handled in onClick.
        if(service.getFare()!=null){
    	service.getFare().applyTo(fare);
        fare.setVisibility(View.VISIBLE);
        }
        else 
        	fare.setVisibility(View.GONE);
    	}
	
    }

    /**
     * Posts to the URL held in the service's ticket number; both the fare and discount clicks use
     * it.
     */
    private void submitFirstRequest(){

        ApiRequestTask request = new ApiRequestTask(service.getTicketNumber(),
                ApiEndpoints.getDefaultParams(context), this, BaseResponseParser.class);
        this.userProfile.addRequestParams(request);
        request.execute();
    }

    /**
     * Posts to the URL held in the service's code; it runs only from the fare confirmation dialog.
     */
    private void submitSecondRequest(){
        ApiRequestTask request = new ApiRequestTask(service.getCode(),
                ApiEndpoints.getDefaultParams(context), this, BaseResponseParser.class);
        this.userProfile.addRequestParams(request);
        request.execute();
    }
    /**
     * Asks the services endpoint for one service id; the reply arrives in onResponse as a
     * ServicePage.
     */
    private void loadService(String id){

        final List<NameValuePair> requestParams = ApiEndpoints.buildRequestParams(context, true);
        requestParams.add(new BasicNameValuePair("serviceid",id));
        ApiRequestTask request = new ApiRequestTask(
                ApiEndpoints.getServicesUrl(),requestParams, this, ServicePage.class);
        this.userProfile.addRequestParams(request);
        request.execute();
    }
	
    private void onActionClicked(WidgetAction action,View view) {
    	showActionDialog(action);
    }
	@Override
	public void onResponse(ApiResponse response) {
        // A ServicePage fills the screen with its first service, or closes the screen when it
        // holds none. Any other response comes from an action or fare request. It closes the
        // screen with RESULT_OK.
        if (response instanceof ServicePage) {
            FlightBooking[] services = ((ServicePage) response).getServices();
            if (services == null || services.length == 0) {
                finish();
                return;
            }
            service = services[0];
            populateDetails();

        }else {
        	setResult(RESULT_OK);
        	finish();
        }
	}
    /**
     * Asks for confirmation before sending an action. The message is the action's dialog text, and
     * a missing yes or no label falls back to the platform OK and Cancel strings. Only the
     * positive button sends the request.
     */
    public void showActionDialog(final WidgetAction action) {

        HtmlAlertDialog alertDialog = new HtmlAlertDialog(context);
        alertDialog.setTitle(getString(R.string.button_warning));
        alertDialog.setMessage(action.getDialogText());

        String yesLabel = action.getYesLabel();

        if (yesLabel == null)
            yesLabel = getString(android.R.string.ok);

        String noLabel = action.getNoLabel();

        if (noLabel == null)
            noLabel = getString(android.R.string.cancel);

        alertDialog.setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitAction(action);

            }
        });

        alertDialog.setNegativeButton(noLabel, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

               dialog.dismiss();

            }
        });
        alertDialog.show();
    }

    @Override
    public void onStart(ApiResult<String> r) {
        super.onStart(r);
        canGoBack = true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        canGoBack = false;
    }

    @Override
    public void onResult(ApiResponse response) {
        super.onResult(response);
        canGoBack = true;
    }

    @Override
    public void onBackPressed() {
        // While canGoBack is false, back presses are dropped, not deferred.
        if (canGoBack){
                super.onBackPressed();
        }
    }
    
	
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_icon) {
			onBack(v);
		} else if (v.getId() == R.id.crm_service_onclick) {
            if(service.getReference()!=null){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(service.getReference()));
    			startActivity(browserIntent);
             }

		} else if (v.getId() == R.id.crm_service_fare) {

            // Without a code or without a meal preference, the fare click posts straight to the
            // ticket number URL. With both, a dialog shows the meal preference text and uses cabin
            // and lounge as button labels, falling back to OK and Cancel.
            if(service.getCode()==null || service.getMealPreference()==null) {
                submitFirstRequest();
            }else {
                HtmlAlertDialog alertDialog = new HtmlAlertDialog(context);
                alertDialog.setTitle(getString(R.string.button_warning));
                alertDialog.setMessage(service.getMealPreference());

                String yesLabel = service.getCabin();

                if (yesLabel == null)
                    yesLabel = getString(android.R.string.ok);

                String noLabel = service.getLounge();

                if (noLabel == null)
                    noLabel = getString(android.R.string.cancel);

                alertDialog.setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitSecondRequest();
                    }
                });

                alertDialog.setNegativeButton(noLabel, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
                alertDialog.show();

            }
		} else if (v.getId() == R.id.crm_service_discount) {
            // The discount click sends a request only when there is a ticket number to send it to
            // and the seat is missing; otherwise it does nothing.
            if(service.getTicketNumber()!=null && service.getSeat()==null){
                submitFirstRequest();
            }
		} else if (v.getId() == R.id.crm_service_cost) {
            // Opens call forwarding management; a fixed number is passed as an extra only for a
            // confirmed "mcsms" service.
            Intent intent= new Intent(this, ManageCallForwardingActivity.class);
            if (service.getConfirmed() && service.getNotes().equalsIgnoreCase("mcsms"))
            intent.putExtra("number", "01234567");

            startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The parcel and the id may both be present; a non-empty id then triggers a load whose
        // result replaces the parcel's service.
        service =getIntent().getParcelableExtra("service");

        actionList = (WidgetActionList)getIntent().getSerializableExtra("service_action_list");
        String id =getIntent().getStringExtra("id");
        // finish does not return from onCreate, so the layout below is still set up.
        if(service ==null && (TextUtils.isEmpty(id))){
            finish();
        }
	    setContentView(R.layout.fragment_service_details_activity);
        LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.panel_service_actions);

        try {
            // Adds one TextView per action to the panel; a "black" button background maps to the
            // round red drawable and any other value to the round white one.
            for( int i = 0; i < actionList.getActions().length; i++) {

                final WidgetAction action = actionList.getActions()[i];

                TextView button = new TextView(this);

                button.setText(action.getButton().getText());

                button.setBackgroundResource(action.getButton().getBackground().equals("black") ? R.drawable.button_round_red : R.drawable.button_round_white);

                button.setTextColor(Color.WHITE);

                button.setOnClickListener(v -> onActionClicked(action, v));

                button.setAllCaps(true);

                button.setTypeface(ResourcesCompat.getFont(this, R.font.robot_medium));

                buttonLayout.addView(button);
            }
        }catch (Exception e){

        }

        // A non-empty id takes precedence over the parcel: the service is loaded from the server
        // and shown when the reply arrives.
        if (!TextUtils.isEmpty(id)) {
            loadService(id);

        } else {
            populateDetails();

        }

	}

}
