/*
 * Lists the services returned by the services endpoint in a banner list that also holds the page's
 * two extra actions, and opens a detail screen for an ordinary row. loadServices runs from
 * onResume while the profile is complete and servicesPending is set, and its ServicePage reply
 * reaches onResponse, which builds a new adapter. Tapping one of the action rows shows a
 * confirmation dialog whose yes button posts to that item's action URL and then reloads the list.
 * A failed load swaps the list for a retry panel, and the detail screen's result decides through
 * onActivityResult whether the next onResume reloads.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.billing.BlankPage;
import app.billing.ServicePage;
import app.result.ApiResult;
import app.list.BannerAdapter;
import app.model.ServiceInfo;
import app.model.FlightBooking;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.ui2.HtmlAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.shush.android.util.ShushListView;
import com.shush.android.util.ShushScroll;

public class ServicesActivity extends BaseActivity implements View.OnClickListener {
	
    /**
     * Gates loadServices in onResume: true on create, cleared after each load, and set again by
     * onActivityResult only on RESULT_OK.
     */
    boolean servicesPending = true;
    /**
     * Set by the first onActivityResult and never reset in this class; from then on onFinish skips
     * the base handler.
     */
    boolean returnedFromDetail = false;
	ShushScroll scrollView;
	/**
	 * Both come from the latest ServicePage and stay null until one arrives; the row click mapping
	 * tests each for null before giving it a row.
	 */
	private ServiceInfo topAction;
	private ServiceInfo bottomAction;
	BannerAdapter adapter;
	ShushListView listView;
	
	private void showActionDialog(final ServiceInfo item)
	{
		final HtmlAlertDialog dlg = new HtmlAlertDialog(context);
		dlg.setTitle(context.getString(R.string.yes));
		
		dlg.setMessage(item.getDialogText());
		
		// The platform OK and Cancel labels are used when the item gives no button text of its
		// own.
		String positive = item.getDialogYes();
		if (positive==null)
		{
			positive = context.getString(android.R.string.ok);
		}
		String negative = item.getDialogNo();
		if (negative==null)
		{
			negative = context.getString(android.R.string.cancel);
		}
		
		
        dlg.setPositiveButton(positive, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// item.getAction() is used as the request URL itself; the reply is parsed as
				// BlankPage only so the base listener callbacks can run before the list is
				// reloaded.
				ApiRequestTask task = new ApiRequestTask(item.getAction(),
						ApiEndpoints.buildRequestParams(getApplicationContext(), true), new TaskListener() {

					@Override
					public void onStart(ApiResult<String> res) {
						// ServicesActivity.super calls BaseActivity's handler and skips this
						// class's onStart override, so a failed action request does not show the
						// retry panel.
						ServicesActivity.super.onStart(res);
					}

					@Override
					public void onFinish() {
						ServicesActivity.super.onFinish();
					}

					@Override
					public void onResult(ApiResponse res) {
						ServicesActivity.super.onResult(res);
						loadServices();
					}

				}, BlankPage.class);

				userProfile.addRequestParams(task);
				task.execute();
				dialog.dismiss();
			}
		});

		dlg.setNegativeButton(negative, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		dlg.show();
		
	}
	
	
	@Override
	public void onResponse(ApiResponse response) {
		
		// Replies of any other type are ignored.
		if (response instanceof ServicePage)
		{
			ServicePage page = (ServicePage)response;
			FlightBooking[] res = page.getServices();
			// A new adapter is built for each page, and the click listener reads rows through the
			// field, so taps always map onto the latest page.
			adapter = new BannerAdapter(context, res);
			bottomAction = page.getSuspendInfo();
			topAction = page.getReconnectInfo();	
			adapter.setHeader(bottomAction);
			adapter.setFooter(topAction);

			listView.setAdapter(adapter);
		} 
		
	}

protected void loadServices() {
		
		// The reply comes back through this activity's own listener methods: onResponse on success
		// and onStart on failure.
		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getServicesUrl(),
				ApiEndpoints.buildRequestParams(context, true), this, ServicePage.class);

		userProfile.addRequestParams(task);
		task.execute();
	}
	
	
	/**
	 * Every failed request hides the list and shows the retry panel. Retry reverses that and
	 * reloads.
	 */
	@Override
	public void onStart(ApiResult<String> res) {
		super.onStart(res);
		
		listView.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		
		Button retry = (Button)scrollView.findViewById(R.id.movieTryAgain);
		retry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				listView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				loadServices();
			}
		});
	}
	
	@Override
	public void onFinish() {
		// Once a detail screen has returned, the base onFinish is no longer called for any later
		// request.
		if (!returnedFromDetail)
		{
			super.onFinish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        returnedFromDetail = true;
        // Only RESULT_OK from the detail screen asks the next onResume to reload; any other result
        // leaves the current list in place.
        servicesPending = ((resultCode == RESULT_OK));
	}
	

	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			onBack(view);
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	logSelectItem("touch_services");
        setContentView(R.layout.activity_services);

        
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.services));
        
        listView = (ShushListView)findViewById(R.id.listView);
        
        scrollView = (ShushScroll)findViewById(R.id.scrollView);
        // The retry panel starts hidden and is shown only by onStart.
        scrollView.setVisibility(View.GONE);
        
        servicesPending = true;
        
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Example with topAction set and five rows: position 0 opens topAction's dialog,
				// position 4 opens bottomAction's dialog if it is set, and position 2 turns into
				// adapter item 1 after the decrement below.
				if (topAction!=null && position==0)
				{
					showActionDialog(topAction);
				} else if (position == listView.getAdapter().getCount()-1 && bottomAction!=null)
				{
					showActionDialog(bottomAction);
				} else
				{
					if (topAction!=null) position--;
					Intent resv = new Intent(context, ServiceDetailActivity.class);
					resv.putExtra("service", adapter.getItem(position));
					resv.putExtra("service_action_list", adapter.getItem(position).getItinerary());
					// Request code 0 is not checked; onActivityResult looks only at resultCode.
					startActivityForResult(resv,0);
				}
			}
        	
		});
        
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // While signed out nothing loads, and servicesPending stays true until a resume finds a
        // complete profile.
        if (userProfile != null && (userProfile).isComplete() && servicesPending) {
			
			loadServices();
			servicesPending = false;		
        }
    }
}
