/*
 * Shows the manage layout and, when its link button is tapped, opens the launching intent's "url"
 * extra with an ACTION_VIEW intent.
 */
package mobi.ixtevan.touch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.base.HomeActivity;

public class MyStatusActivity extends HomeActivity implements OnClickListener {

	TextView linkButton;


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.link_button) {
			// Any exception from parsing the extra or starting the viewer is caught, so the tap
			// then does nothing.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent()
						.getStringExtra("url"))));
			} catch (Exception e) {
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.manage_layout);

		linkButton = (TextView) findViewById(R.id.link_button);
		linkButton.setOnClickListener(this);

	}


}
