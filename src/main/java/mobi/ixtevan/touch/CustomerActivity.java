/*
 * Routes taps on the customer-care screen to other activities and shows or hides two views
 * depending on the user profile. onClick builds at most one Intent per view id and starts it only
 * if one was set. The remote-URL entry and the floating button call openRemoteUrl instead.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.base.HomeActivity;

import mobi.ixtevan.touch.widget.MovableFloatingActionButton;

public class CustomerActivity extends HomeActivity implements OnClickListener
{
	MovableFloatingActionButton fab;


	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
			case 2131362003:
				intent = new Intent(context, EmergencyNumbersActivity.class);
				break;
			case 2131362005:
				intent = new Intent(context, PopActivity.class);
				break;
			case 2131362019:
				this.openRemoteUrl();
				break;
			case 2131362033:
				intent = new Intent(context, OutletsActivity.class);
				break;
			case 2131362039:
				// Google Play services are checked first; with neither Play nor Huawei services,
				// intent stays null and the tap does nothing.
				if (AppUtils.isGooglePlayServicesAvailable2(context))
				{
					intent = new Intent(context, CoverageActivity.class);
				}
				else if(AppUtils.isHuaweiServicesAvailable(context))
				{
					intent = new Intent(context, CoverageHuaweiActivity.class);
				}
				break;
			case 2131362043:
				intent = new Intent(context, FeedbackActivity.class);
				break;
			case 2131362044:
				intent = new Intent(context, CentersActivity.class);
				break;
		}
		// Unlisted ids and the remote-URL case leave intent null.
		if (intent != null)
		{
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.logSelectItem("touch_customercare");
		setContentView(2131558445);


		((TextView)findViewById(2131363083)).setText(getString(2131886270));

		fab = (MovableFloatingActionButton) findViewById(2131362240);
		fab.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openRemoteUrl();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so the views follow profile changes made on other screens. The
		// first id is the feedback entry handled in onClick.
		if (this.userProfile != null && this.userProfile.isComplete())
		{
			findViewById(2131362043).setVisibility(View.VISIBLE);
			findViewById(2131362317).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(2131362043).setVisibility(View.GONE);
			findViewById(2131362317).setVisibility(View.GONE);
		}
	}
}
