/*
 * Receives a VIEW link, stores the linked section for later and forwards to TestActivity. The
 * "section" and "typeid" query parameters go through SectionManager into a saved session, and the
 * Uri itself is passed on as the "data" extra. The activity finishes itself on every path and
 * shows no UI of its own.
 */
package mobi.ixtevan.touch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.sections.SectionManager;

public class DeepLinkingActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent _newIntent = this.getIntent();
		Uri data = _newIntent.getData();
		if (data == null)
		{
			this.finish();
			return;
		}
		System.out.println("deeplinkingactivity>>>>>>>>>data>>>>" + data);
		System.out.println("deeplinkingactivity>>>>>>>>>dataString>>>>" + data.toString());
		String section = data.getQueryParameter("section");
		String typeId = data.getQueryParameter("typeid");
		data.getQueryParameter("notificationid");
		System.out.println("deeplinkingactivity>>>>>>>>>sectionName>>>>" + section);
		System.out.println("deeplinkingactivity>>>>>>>>>sectionId>>>>" + typeId);
		// Other actions skip both the session and the forward, but the activity still finishes.
		if (_newIntent.getAction() != null && _newIntent.getAction().equals(Intent.ACTION_VIEW))
		{
			if (!TextUtils.isEmpty(section))
			{
				String pathHash = section.trim();
				String valueHash = SectionManager.pickDetailValue(SectionManager.sectionNameFromCode(pathHash), typeId);
				SectionManager.saveSession(DeepLinkingActivity.this, pathHash, valueHash);
			}

			Intent intent = new Intent(this, TestActivity.class);
			intent.putExtra("data", data);
			// An existing TestActivity in the task is brought forward and the activities above it
			// are cleared.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		this.finish();
	}
}
