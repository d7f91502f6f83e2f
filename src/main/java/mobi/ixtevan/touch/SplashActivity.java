/*
 * Plays an intro animation, with a sound when sound is enabled, then opens TestActivity.
 * frameTicker shows the next frame every 68 ms through the main Handler. With sound on, the
 * sound's completion listener does the hand-off. With sound off, the ticker starts a thread at the
 * last frame that waits one second and then hands off. goToTest removes pending ticks before
 * starting TestActivity and finishing; onDestroy also removes ticks and releases the player.
 */
package mobi.ixtevan.touch;

import app.drawable.BackgroundDrawable;
import app.widget.PrefsHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends Activity {
    /**
     * Frames are shown in array order, one per tick.
     */
    private static int frameResIds[] = {2131231482, 2131231483, 2131231484, 2131231485, 2131231486,
            2131231487, 2131231488, 2131231489, 2131231490, 2131231481};

    ImageView frameView;
    /**
     * Index of the next frame to show; it keeps growing past the end while ticks continue.
     */
    int frameIndex;
    MediaPlayer splashSound;
    /**
     * Chooses the hand-off: false waits for the sound to finish, true uses the timed thread after
     * the last frame.
     */
    boolean noSound;
    FirebaseAnalytics analytics;

    private Handler handler = new Handler();
    private Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            // Guards the array so ticks after the last frame change nothing.
            if (frameIndex < frameResIds.length) {
                frameView.setImageResource(frameResIds[frameIndex]);
            }
            frameIndex++;
            // The next tick is posted before the end check. With sound, the last frame removes it
            // again; without sound, ticks keep running until goToTest removes them.
            handler.postDelayed(frameTicker, 68);

            // The end test uses ==, so the timed thread starts only once, on the tick that reaches
            // the array length.
            if (frameIndex == frameResIds.length && !noSound)
                handler.removeCallbacks(frameTicker);
            else if (frameIndex == frameResIds.length && noSound) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        goToTest();
                    }
                }).start();
            }
        }
    };

    private void goToTest() {

        handler.removeCallbacks(frameTicker);
        Intent intent = new Intent(SplashActivity.this, TestActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Logs a select-content event with only the item name; nothing is logged before analytics
     * exists.
     */
    public void logSelectContent(String contentName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, contentName);
        if (analytics != null)
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Back does nothing, so the intro cannot be dismissed.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frameTicker);
        if (splashSound != null) {
            splashSound.release();
            splashSound = null;
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(this);
        logSelectContent("touch_launch");

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            View splashView = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);

            splashView.setBackground(new BackgroundDrawable());

            setContentView(splashView);

            frameView = (ImageView) findViewById(R.id.splash_image_view);

            // The player uses the ring stream's legacy type and session id 0; a creation failure
            // leaves it null.
            splashSound = MediaPlayer.create(SplashActivity.this, R.raw.intro_sound, new AudioAttributes.Builder().setLegacyStreamType(
                    AudioManager.STREAM_RING)
                    .build(), 0);

            // The sound path needs both the setting and a created player. Otherwise any player is
            // released at once and noSound selects the timed hand-off.
            if (PrefsHelper.isSoundEnabled(this) && splashSound != null) {
                noSound = false;
                splashSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splashSound.release();
                        splashSound = null;
                        goToTest();
                    }
                });

                splashSound.start();

            } else {
                noSound = true;
                if (splashSound != null) {
                    splashSound.release();
                    splashSound = null;
                }
            }

            frameIndex = 0;
            // The first frame shows after 136 ms and later frames every 68 ms. For ten frames the
            // last appears at 136 + 9 × 68 = 748 ms; without sound the hand-off follows about one
            // second later.
            handler.postDelayed(frameTicker, 136);

        } catch (Exception e) {
            // Skip the intro on any failure
            goToTest();
        }
    }
}
