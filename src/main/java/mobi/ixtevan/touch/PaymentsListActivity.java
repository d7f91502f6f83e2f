/*
 * Loads the account's payment history into a list and opens PaymentDetailsActivity for a tapped
 * entry. loadPayments requests the history, and onResponse either fills the adapter or shows a
 * blocking dialog that closes the screen when there are no payments. shouldReload controls loading
 * in onResume. Returning from the details screen sets it from the result code in onActivityResult
 * and stops the base refreshContent.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.shush.android.util.ShushListView;
import com.shush.android.util.ShushScroll;

import java.util.List;

import org.apache.http.NameValuePair;

import app.base.BaseActivity;
import app.list.SimpleItemAdapter;
import app.model.PaymentRecord;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.ui2.HtmlAlertDialog;
import app.billing.PaymentsResponse;

public class PaymentsListActivity extends BaseActivity implements OnClickListener
{
	@Override
	public void onResponse(ApiResponse responseData)
	{
		if(responseData instanceof PaymentsResponse)
		{
			PaymentRecord[] payments=((PaymentsResponse)responseData).getPayments();
			// An empty array is not shown as an empty list; the non-cancelable dialog's button is
			// the only way out, and it finishes this activity.
			if(payments.length>0)
			{
				paymentsAdapter=new SimpleItemAdapter(context,payments);
				paymentsList.setAdapter(paymentsAdapter);
			}else
			{
				HtmlAlertDialog htmlAlertDialog=new HtmlAlertDialog(context);
				htmlAlertDialog.setTitle("No payments");
				htmlAlertDialog.setMessage("There are no payments associated with this account");
				htmlAlertDialog.setNeutralButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,int which)
					{
						dialog.dismiss();
						stopLoading();
						finish();
					}
				});
				htmlAlertDialog.setCancelable(false);
				htmlAlertDialog.show();
			}
		}
	}

	protected void loadPayments()
	{
		List<NameValuePair> requestParams= ApiEndpoints.buildRequestParams(context,true);
		ApiRequestTask requestTask=new ApiRequestTask(ApiEndpoints.getPaymentHistoryUrl(),requestParams,this,PaymentsResponse.class);
		userProfile.addRequestParams(requestTask);
		requestTask.execute();
	}

	@Override
	public void onStart(ApiResult<String> apiError)
	{
		super.onStart(apiError);
		// Hides the list behind the progress/retry panel; retry restores the list and requests the
		// history again.
		paymentsList.setVisibility(View.GONE);
		loadingScroll.setVisibility(View.VISIBLE);
		Button retryButton=(Button)loadingScroll.findViewById(R.id.retry);
		retryButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				paymentsList.setVisibility(View.VISIBLE);
				loadingScroll.setVisibility(View.GONE);
				loadPayments();
			}
		});
	}

	@Override
	public void onClick(View view)
	{

	}

	/**
	 * Starts true, so the first onResume with a complete profile loads. Each load clears it, and
	 * only an OK result from the details screen sets it again.
	 */
	boolean shouldReload=true;
	boolean returnedFromDetails=false;

	ShushListView paymentsList;
	ShushScroll loadingScroll;
	SimpleItemAdapter paymentsAdapter;

	@Override
	public void refreshContent()
	{
		// Once returnedFromDetails is set, nothing resets it, so every later call also skips the
		// base refresh.
		if(!returnedFromDetails)
		{
			super.refreshContent();
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);
		returnedFromDetails=true;
		// Any result other than RESULT_OK keeps the current list without reloading.
		shouldReload=(resultCode==RESULT_OK);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logSelectItem("touch_payments_history");
		setContentView(R.layout.activity_payments_list);
		((TextView)findViewById(R.id.activityTitleView)).setText(getString(R.string.appPaymentsHistory));
		paymentsList=(ShushListView)findViewById(R.id.paymentsList);
		loadingScroll=(ShushScroll)findViewById(R.id.progressScrollView);
		loadingScroll.setVisibility(View.GONE);
		shouldReload=true;
		paymentsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				Intent intent=new Intent(context,PaymentDetailsActivity.class);
				// The adapter's item is passed as the "payment" extra, which
				// PaymentDetailsActivity reads back as its record.
				intent.putExtra("payment",paymentsAdapter.getItem(position));
				startActivityForResult(intent,0);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Loads only with a complete profile; the flag is cleared right after the request starts,
		// so later resumes do not fetch again.
		if(userProfile!=null && userProfile.isComplete() && shouldReload)
		{
			loadPayments();
			shouldReload=false;
		}
	}
}
