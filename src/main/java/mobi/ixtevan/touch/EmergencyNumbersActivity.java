/*
 * Shows a screen of call buttons: onClick passes a fixed number string for each button id to
 * AppUtils.dialPhone, and one button opens a remote URL through the inherited openRemoteUrl.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.HomeActivity;

public class EmergencyNumbersActivity extends HomeActivity {

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		setContentView(R.layout.emergency);

		// title
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.title_emergency));

		logSelectItem("touch_emergency");

	}

	public void onClick(View v) {
		int id = v.getId();
		// The digits in an id's name are not the number that gets dialed; the string passed to
		// dialPhone is.
		if (id == R.id.call_104) {
			AppUtils.dialPhone("125", context);
		} else if (id == R.id.call_112) {
			AppUtils.dialPhone("112", context);
		} else if (id == R.id.call_113) {
			AppUtils.dialPhone("160", context);
		} else if (id == R.id.call_114) {
			AppUtils.dialPhone("140", context);
		} else if (id == R.id.call_999) {
			AppUtils.dialPhone("175", context);
		} else if (id == R.id.open_remote_url) {
			openRemoteUrl();
		}
	}

}
