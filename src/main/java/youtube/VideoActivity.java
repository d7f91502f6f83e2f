package youtube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Plays a YouTube video. The extra "videoid" carries the video's web address (for example
 * https://www.youtube.com/watch?v=abc). The app has no player of its own, so the address is handed
 * to the app that plays it (the YouTube app, or else a browser) and this screen closes.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("videoid"))));
		finish();
	}
}
