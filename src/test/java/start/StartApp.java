/*
 * Runs the app from SplashActivity onward against a CarrierServer started with port 0, with both
 * server properties pointed at the server's root. It runs the main looper until splash starts
 * another activity, then sets that activity up as home. It prints every visible non-empty text in
 * home's view tree, then tries to draw the window into a 480 by 800 bitmap and save it as a PNG,
 * printing the error if drawing fails. Finally it stops the server.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import carrier.CarrierServer;
import mobi.ixtevan.touch.SplashActivity;

/**
 * The start command (see the README): starts the app as its host does, from SplashActivity to the
 * home screen, against the server replacement, and prints what home shows; writes home.png where
 * the machine can draw it. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CarrierServer server = CarrierServer.start(0);
        System.setProperty("touch.server", server.getRoot());
        System.setProperty("crashguard.server", server.getRoot());
        System.out.println("server replacement: " + server.getRoot());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // This polls for at most 100 rounds, each advancing the looper by 100 ms and sleeping 20
        // ms of real time, so that background threads get time to deliver what splash waits for.
        for (int i = 0; i < 100 && next == null; i++) {
            // idleFor moves the looper's clock forward, so delayed messages posted by splash run
            // during these rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        View root = home.getWindow().getDecorView();
        print(root, "");
        try {
            // The decor view is measured and laid out at exactly 480 by 800 before drawing, so its
            // size matches the bitmap's.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("home screen drawn to home.png");
        } catch (Throwable e) {
            System.out.println("this machine can't draw the home screen: " + e);
        }
        server.stop();
    }

    /** The texts home shows, in order. */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE, whether gone or invisible, is skipped along with all its
        // children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("home shows: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
