/*
 * Shows the numbers passed in the "nums" string-list extra as a plain list, one
 * reserved_number_item row each. It also logs a Firebase select-content event naming this screen.
 */
package mobi.ixtevan.touch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BYNMyNumbersActivity extends Activity {
    
	
	/**
	 * Creates the analytics instance on first use, so logging works no matter which caller reaches
	 * it first.
	 */
	public void logSelection(String id) {
		if (analytics == null) {
			analytics = FirebaseAnalytics.getInstance(this);
		}	
        Bundle params = new Bundle();	
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, id);        
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);		
	}
	
	FirebaseAnalytics analytics;
	
	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byn_my_numbers_layout);
		// Logging runs before the list is filled, and it creates the analytics instance that the
		// check below then finds already set.
		logSelection("touch_booknum_myreservedcodes");
		((ListView)findViewById(android.R.id.list)).setAdapter(new ArrayAdapter<String>(this,
				R.layout.reserved_number_item, getIntent().getStringArrayListExtra("nums")));
				((TextView)findViewById(R.id.titleText)).setText(getString(R.string.my_reserved_numbers));
		if (analytics == null) {
			analytics = FirebaseAnalytics.getInstance(this);
		}
	}
}
