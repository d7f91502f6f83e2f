/*
 * Shows one payment record passed in the "payment" intent extra and lets the user download its
 * receipt as a PDF. The download button checks both storage permissions and asks for them when
 * either is missing. startReceiptDownload then hands the file details and a ResultReceiver to
 * DownloadService. The receiver runs on the Handler created with it; it ends the loading state
 * and, on success, opens the saved file through a FileProvider URI in a PDF viewer chooser.
 */
package mobi.ixtevan.touch;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import app.base.HomeActivity;
import app.model.PaymentRecord;

public class PaymentDetailsActivity extends HomeActivity
{
	public void onClick(View view)
	{
		// Compares the view id with a fixed resource id and passes the click to openRemoteUrl,
		// which this class inherits.
		if(view.getId()==2131362240)
		{
			openRemoteUrl();
		}
	}

	PaymentRecord payment;

	 /**
	  * Receives DownloadService's results on the Handler passed in, which startReceiptDownload
	  * creates on the thread that calls it.
	  */
	 private class ReceiptResultReceiver extends ResultReceiver {
		    public ReceiptResultReceiver(Handler handler) {
				super(handler);
			}

			@Override
		    protected void onReceiveResult(int resultCode, Bundle resultData) {
		      super.onReceiveResult(resultCode, resultData);
		      // Results can arrive after the screen is closed; in that case they are ignored, so
		      // no views or activities are touched.
		      if(!isFinishing()&&!isDestroyed())
		      {
			      // Code 1 ends loading and opens the file if a path was returned. Code 2 only
			      // ends loading, and any other code changes nothing.
			      if (resultCode == 1) {
			        resultData.getInt("progress");
					stopLoading();
					if(resultData.getString("full_path")!=null)
					{
						File mydir = new File(resultData.getString("full_path"));
						// The authority is the package prefix plus BalanceInvoiceHistoryActivity's
						// simple name. It must match a FileProvider declared for the app, or
						// getUriForFile throws.
						Uri photoURI = FileProvider.getUriForFile(context, "mobi.ixtevan.touch." + BalanceInvoiceHistoryActivity.class.getSimpleName(), mydir);

						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(photoURI,"application/pdf");
						// The read grant lets the chosen viewer open the content URI; NO_HISTORY
						// keeps the viewer out of the back stack.
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_ACTIVITY_NO_HISTORY);
						Intent chooser=Intent.createChooser(intent,"Choose Pdf Application");
						try
						{
							startActivity(chooser);
						}catch(ActivityNotFoundException e)
						{
							// When no app can handle the chooser, a store listing page is opened
							// instead.
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader")));
						}
					}
			      } else if (resultCode == 2) {
					stopLoading();
			      }
		      }
		    }
		  }
	
	private void startReceiptDownload()
	{
		startLoading();
		Intent intent = new Intent(this, DownloadService.class);
		// add infos for the service which file to download and where to store
		intent.putExtra("url", payment.getPdfUrl());
		// Files go to the public Downloads folder and are named from the receipt number; for
		// example, receipt 1234 gives payment-1234 with the pdf extension.
		intent.putExtra("download_path",Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
		intent.putExtra("file_name","payment-"+payment.getReceiptNumber());
		intent.putExtra("file_extension", "pdf");
        intent.putExtra("notification_title", "Receipt "+payment.getReceiptNumber());
        intent.putExtra("notification_description", "Receipt #"+payment.getReceiptNumber()+" for mobile number: "+userProfile.phone);
		intent.putExtra("receiver", new ReceiptResultReceiver(new Handler()));
		startService(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);

		switch(requestCode)
		{
			// Matches the request code passed to requestPermissions by the download button. Only
			// the first result, the write permission, is checked before downloading.
			case 676:
				if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					startReceiptDownload();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logSelectItem("touch_payment_details");
		setContentView(R.layout.activity_payment_details);
		// Precondition: the launching intent must carry the record under "payment", because the
		// lines below read it without a null check.
		payment=(PaymentRecord)getIntent().getParcelableExtra("payment");
		((TextView)findViewById(R.id.txtPaymentDate)).setText(payment.getReceiptDate());
		((TextView)findViewById(R.id.activityTitleView)).setText(payment.getTypeTitle());
		((TextView)findViewById(R.id.detailsReceiptNumber).findViewById(R.id.title)).setText("Receipt Number");
		((TextView)findViewById(R.id.detailsReceiptNumber).findViewById(R.id.content)).setText(payment.getReceiptNumber());

		((TextView)findViewById(R.id.detailsPaymentTime).findViewById(R.id.title)).setText("Date & Time");
		((TextView)findViewById(R.id.detailsPaymentTime).findViewById(R.id.content)).setText(payment.getReceiptDate());

		((TextView)findViewById(R.id.detailsContractNumber).findViewById(R.id.title)).setText("Contract number");
		((TextView)findViewById(R.id.detailsContractNumber).findViewById(R.id.content)).setText(payment.getContractNumber());

		((TextView)findViewById(R.id.payment_details_payment_param1).findViewById(R.id.big_content)).setTextColor(getResources().getColor(R.color.hyperlinkColor));
		((TextView)findViewById(R.id.payment_details_payment_param1).findViewById(R.id.big_content)).setText(payment.getAmountTitle());
		((TextView)findViewById(R.id.payment_details_payment_param1).findViewById(R.id.small_content_centered)).setText(payment.getAmountValue());
		((TextView)findViewById(R.id.payment_details_payment_param1).findViewById(R.id.small_content_centered)).setGravity(Gravity.CENTER);

		((TextView)findViewById(R.id.payment_details_payment_param2).findViewById(R.id.big_content)).setTextColor(getResources().getColor(R.color.hyperlinkColor));
		((TextView)findViewById(R.id.payment_details_payment_param2).findViewById(R.id.big_content)).setText("Paid Amount");
		((TextView)findViewById(R.id.payment_details_payment_param2).findViewById(R.id.small_content_centered)).setText(payment.getPaidAmount());
		((TextView)findViewById(R.id.payment_details_payment_param2).findViewById(R.id.small_content_centered)).setGravity(Gravity.CENTER);

		// The download button is made visible here; its click listener below starts the download
		// only when both storage permissions are granted.
		findViewById(R.id.payment_details_download_button).setVisibility(View.VISIBLE);

		ImageView downloadButton=(ImageView)findViewById(R.id.payment_details_download_button);
		downloadButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both write and read permissions must be granted. If either is missing, both are
				// requested together with code 676, and onRequestPermissionsResult resumes the
				// download.
				if(ContextCompat.checkSelfPermission(PaymentDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(PaymentDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED)
				{
					startReceiptDownload();
				}else
				{
					ActivityCompat.requestPermissions(PaymentDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},676);
				}
			}
		});
	}

}
