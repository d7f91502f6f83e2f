package app.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the number filled in. ACTION_DIAL only shows the number and does not place
 * the call.
 */
public class DialClickListener implements View.OnClickListener {

	// data members
	String telUri;
	Context context;
	
	/**
	 * Create a click listener that will launch the device dialer
	 * with the given phone number pre-set.
	 * @param number - Telephone number to dial if button is pressed.
	 * @param context - Direct reference to the context.
	 */
	DialClickListener(String number, Context context) {
		
		// set local variable
		this.context = context;
		
		// process number value
		setNumber(number);
	}

	/**
	 * For example, "555" becomes "tel:555". A null number makes concat throw a
	 * NullPointerException.
	 */
	public void setNumber(String number) {
		
		// store new tel URI
		this.telUri = "tel:".concat(number);
	}
	@Override
	public void onClick(View v) {
		
		// create implicit intent for the DIAL activity
		try {
			Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
			// If no app handles ACTION_DIAL, the exception is caught and the click does nothing.
			context.startActivity(dial);
			
		// ignore any failure to start the dialer
		} catch (Exception error) {
		}
	} 
}
