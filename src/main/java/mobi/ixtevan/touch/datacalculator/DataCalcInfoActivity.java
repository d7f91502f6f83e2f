/*
 * Displays six per-unit usage strings for the chosen plan, which arrive as the "strings" extra
 * from DataCalcMainActivity's info button, and offers back and buy actions.
 */
package mobi.ixtevan.touch.datacalculator;

import android.os.Bundle;
import android.view.View;

import app.base.HomeActivity;
import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.datacalculator.widget.BoldTextView;

public class DataCalcInfoActivity extends HomeActivity {

	
	
	/**
	 * Delegates to onBackPressed, so leaving this screen behaves exactly like the back key.
	 */
	public void goBack(View v){
		onBackPressed();
	}

	public void onClick(View v) {
		if(v.getId() == R.id.btnPlanBuy)
			openRemoteUrl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datacalculatorinfo);
		logSelectItem("touch_datacalculator_info");
		
		
		// Extras must be present and the array must hold at least six entries; otherwise this line
		// or the indexing below throws. Entries fill the six text views in the order below.
		String[] array = getIntent().getExtras().getStringArray("strings");
		
		BoldTextView txtPlanInternet = (BoldTextView) findViewById(R.id.txtPlanInternet);
		txtPlanInternet.setText(array[0]);
		BoldTextView txtPlanBrowsing = (BoldTextView) findViewById(R.id.txtPlanBrowsing);
		txtPlanBrowsing.setText(array[1]);
		BoldTextView txtPlanFacebook = (BoldTextView) findViewById(R.id.txtPlanFacebook);
		txtPlanFacebook.setText(array[2]);
		BoldTextView txtPlanInstagram = (BoldTextView) findViewById(R.id.txtPlanInstagram);
		txtPlanInstagram.setText(array[3]);
		BoldTextView txtPlanITunes = (BoldTextView) findViewById(R.id.txtPlanITunes);
		txtPlanITunes.setText(array[4]);
		BoldTextView txtPlanYouTube = (BoldTextView) findViewById(R.id.txtPlanYouTube);
		txtPlanYouTube.setText(array[5]);
					
		
		
	}
	
	
	

}
