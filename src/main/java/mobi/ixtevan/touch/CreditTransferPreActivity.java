/*
 * Lets the user pick a transfer option and enter a receiver number, then hands the transfer to the
 * phone's dialer or SMS app. The intent extra "is_validity_transfer" sets validityMode in
 * onCreate. That flag decides the "type" that loadOptions sends and whether submitTransfer builds
 * a dial string or an SMS. loadOptions fills the parallel arrays optionNames and optionCodes from
 * the server, and a tap in optionList copies the code at the same index into selectedCode, which
 * isFormValid requires. The receiver number can be typed or chosen from contacts through a
 * permission request, a picker and a phone-number dialog.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.widget.AppUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.billing.ListResponse;
import app.list.AreaAdapter;
import app.model.Option;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.ui2.HtmlAlertDialog;

import java.util.ArrayList;
import java.util.List;

import mobi.ixtevan.touch.widget.MovableFloatingActionButton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreditTransferPreActivity extends BaseActivity implements OnClickListener
{
	AreaAdapter optionAdapter;
	TextView selectedLabel;

	TextView infoText;


	EditText numberInput;
	EditText secondaryInput;

	ImageButton contactsButton;

	MovableFloatingActionButton fab;

	ArrayList<Option> options;
	ListView optionList;

	/**
	 * Parallel arrays: index i of each comes from the same Option, so a position picked in the
	 * adapter indexes optionCodes directly.
	 */
	String[] optionNames;
	String[] optionCodes;
	/**
	 * Stays null until a list item is tapped; isFormValid rejects both null and empty.
	 */
	String selectedCode = null;

	/**
	 * Set once in onCreate before loadOptions runs; it picks the request type, the header texts
	 * and the submit path.
	 */
	boolean validityMode = false;

	private void loadOptions()
	{

		// Both the option list and the note shown in infoText come from the app config endpoint,
		// filtered by the type parameter.
		List<NameValuePair> params = ApiEndpoints.buildRequestParams(this, true);
		String paramType = validityMode ? "validity-transfer" : "prepaid-credit-transfer";
		params.add(new BasicNameValuePair("type", paramType));

		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getAppConfigUrl(), params, new TaskListener()
		{
			@Override
			public void onStart(ApiResult<String> status)
			{
				stopLoading();
			}

			@Override
			public void onFinish()
			{
				startLoading();
			}

			@Override
			public void onResult(ApiResponse response)
			{
				stopLoading();
				// The task was created with ListResponse.class, so the response arrives as that
				// type.
				ListResponse result = (ListResponse) response;
				// With no items, options becomes an empty list while the previous arrays and
				// adapter are kept.
				options = new ArrayList<Option>();
				if (result.getItems() != null)
				{
					options = result.getItems();
					optionCodes = new String[options.size()];
					optionNames = new String[options.size()];
					for (int i = 0; i < options.size(); i++)
					{
						// The adapter shows the getCode values, while selectedCode later takes
						// getLabel from the same index.
						optionCodes[i] = options.get(i).getLabel();
						optionNames[i] = options.get(i).getCode();
						optionAdapter = new AreaAdapter(context, optionNames);
						optionList.setAdapter(optionAdapter);
					}
				}
				// infoText changes only when a note is present; otherwise its layout text remains.
				if (result.getNote() != null)
				{
					infoText.setText(result.getNote());
				}
			}
		}, ListResponse.class);

		userProfile.addRequestParams(task);
		task.execute();
	}

	/**
	 * Returns true only when READ_CONTACTS is already granted. Otherwise it starts the system
	 * request with code 108 and returns false, and onRequestPermissionsResult opens the picker if
	 * the user grants it.
	 */
	private boolean hasContactsPermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 108);
			return false;
		}
		return true;
	}

	@Override
	public void onResponse(ApiResponse response)
	{

	}

	private boolean isFormValid()
	{
		// Reads the same view that bindViews stores as numberInput; an empty number fails the
		// form.
		if (((TextView) findViewById(2131363114)).getText().toString().length() == 0)
		{
			return false;
		}
		if(selectedCode == null)
		{
			return false;
		}
		if(selectedCode.length() == 0)
		{
			return false;
		}
		return true;
	}

	private void showError(int message)
	{
		// The title is a fixed string resource; only the message varies.
		showMessageDialog(getString(2131886377), getString(message), false);
	}

	public void bindViews()
	{
		// The label is searched only within the option header view, whose click toggles optionList
		// in onCreate.
		selectedLabel = findViewById(2131362449).findViewById(2131363083);
		secondaryInput = findViewById(2131362177);
		contactsButton = (ImageButton) findViewById(2131362016);
		numberInput = (EditText) findViewById(2131363114);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			// Request code 100 is the one that openContactPicker and onRequestPermissionsResult
			// pass to the contact picker.
			case 100:
				// A cancelled pick is ignored.
				if (resultCode == RESULT_OK)
				{
					try
					{
						Uri contactData = data.getData();
						Cursor c = getContentResolver().query(contactData, null, null, null, null);
						ContentResolver cr = getContentResolver();
						if (c.moveToFirst())
						{
							// The picked contact's _ID selects its rows in the phone table.
							String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
							// The phones cursor stays open for the dialog and is closed only after
							// a number is chosen.
							final Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{id}, null);
							HtmlAlertDialog b = new HtmlAlertDialog(context);
							b.setTitle("Choose Phone Number");
							b.setSingleChoiceItems(phones, -1, "data1",
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										phones.moveToPosition(which);
										// Non-digits are stripped, so "+1 (555) 010-2000" becomes
										// "15550102000".
										numberInput.setText(phones.getString(phones.getColumnIndex("data1")).replaceAll("\\D+", ""));
										dialog.dismiss();
										phones.close();
									}
								});
							b.create().show();
						}
						c.close();
					}
					catch (Exception e)
					{
						// Any failure while reading the contact, such as a null intent or cursor,
						// is only logged.
						e.printStackTrace();
					}
				}
				break;
			// Results arriving with codes 108 or 107 rerun the picker or the submit path.
			case 108:
				openContactPicker();
				break;
			case 107:
				submitTransfer();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case 2131362016:
				openContactPicker();
				break;
			case 2131363116:
				submitTransfer();
				break;
		}
	}

	private void openContactPicker()
	{
		try
		{
			// When permission is missing, the picker is opened later from
			// onRequestPermissionsResult instead.
			if (hasContactsPermission())
			{
				AppUtils.pickContact(this, 100);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void submitTransfer()
	{
		if (isFormValid())
		{
			// The form is checked before the profile, so an incomplete form shows its own error
			// even without a profile.
			if (userProfile != null)
			{
				// Same view as numberInput; isFormValid has already checked that its text is
				// non-empty.
				String receiver = ((EditText) findViewById(2131363114)).getText().toString();
				if (validityMode)
				{
					// ACTION_DIAL only fills in the dialer; the user still places the call.
					Intent intent = new Intent("android.intent.action.DIAL", null);
					// For receiver 71234567 and code 3, the dial string is *260*71234567*3#.
					intent.setData(Uri.fromParts("tel", "*260*" + receiver + "*" + selectedCode + "#", "#"));
					startActivity(intent);
				}
				else
				{
					try
					{
						// The first attempt targets the SMS app by MIME type, with the address
						// passed as an extra.
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.setType("vnd.android-dir/mms-sms");
						sendIntent.putExtra("address", "1199");
						// Receiver 71234567 with code 3 gives the body 71234567t3.
						sendIntent.putExtra("sms_body", receiver + "t" + selectedCode);
						startActivity(sendIntent);
					}
					catch (Exception e)
					{
						try
						{
							// If the first intent fails to start, an sms: URI to 1199 is tried
							// with the same body.
							Intent sendIntent = new Intent(Intent.ACTION_VIEW);
							sendIntent.setData(Uri.parse("sms:1199"));
							sendIntent.putExtra("sms_body", receiver + "t" + selectedCode);
							startActivity(sendIntent);
						}
						catch (Exception e2)
						{

						}
					}

				}
			}
			else
			{
				showError(2131886634);
			}
		}
		else
		{
			showError(2131886390);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logSelectItem("touch_credittransfer");
		setContentView(2131558444);

		// Read before the header texts are chosen and before loadOptions builds its request type.
		validityMode = getIntent().getBooleanExtra("is_validity_transfer", false);

		infoText = (TextView) findViewById(2131362643);

		bindViews();

		if (validityMode)
		{
			((TextView) findViewById(2131363083)).setText(getString(2131886849));
			selectedLabel.setText(2131886293);
		}
		else
		{
			((TextView) findViewById(2131363083)).setText(getString(2131886266));
			selectedLabel.setText(2131886302);
		}
		selectedLabel.setTextColor(getResources().getColor(2131099733));

		findViewById(2131362449).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the header shows or hides the option list.
				if (optionList.getVisibility() == View.VISIBLE)
				{
					optionList.setVisibility(View.GONE);
				}
				else
				{
					optionList.setVisibility(View.VISIBLE);
				}
			}

		});

		// Assigned before loadOptions starts, because the result callback sets the adapter on it.
		optionList = (ListView) findViewById(2131362434);
		optionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long mLastclickTime)
			{
				// The shown text comes from the adapter, while the stored code comes from
				// optionCodes at the same position.
				String selectedText = optionAdapter.getItem(position).toString();
				selectedLabel.setText(selectedText);
				selectedCode = optionCodes[position];
				optionList.setVisibility(View.GONE);
			}
		});

		fab = (MovableFloatingActionButton) findViewById(2131362240);
		fab.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openRemoteUrl();
			}
		});

		// Started last, so infoText, optionList and the listeners exist before the callback uses
		// them.
		loadOptions();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Matches the code used in hasContactsPermission; a denial or an empty result leaves the
		// screen unchanged.
		if (requestCode == 108)
		{
			if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				AppUtils.pickContact(this, 100);
			}
		}
	}
}
