/*
 * Robolectric tests that drive the home screen from each way in: the splash, a deep link, menu
 * taps, drawer entries and the result codes its sections send back. Each test builds activities
 * with Robolectric, reads the intents they start through their shadows, and idles the main looper
 * so posted work runs. The tests sign in before building home so it reads that line's profile, and
 * clear the shared UserProfile before switching users. The server replacement answers the card,
 * student plan, booking and numbers requests.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.sections.SectionManager;
import app.widget.PrefsHelper;
import app.widget.UserProfile;
import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO;
import mobi.ixtevan.touch.soldeLia.SoldeLiaActivity;
import touch.state.CardProfileStore;

/**
 * The home screen (TestActivity) as the app reaches it: from the splash, by a deep link, and
 * through its menu, drawer and the results its sections return, with the server replacement
 * answering the requests home sends.
 */
public class HomeTest extends ServerTestBase {

    @Test
    public void launchPlaysTheSplashThenHomeShowsTheMenuOfTheTariff() {
        // Sound off: the frames, then a second's wait on a thread of its own.
        PrefsHelper.setSoundEnabled(context, false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Wall-clock loop of at most 5 seconds that both advances the looper by 100 ms steps and
        // really sleeps, so the posted frames and the wait on the other thread can each progress;
        // if neither finishes the splash, the loop ends and the assert below fails with its
        // message.
        for (long end = System.currentTimeMillis() + 5000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        assertTrue("the splash did not leave", splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so it can only be
        // read once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());

        // Not signed in: the entries the code gives such a user, without the prepaid-only one.
        TestActivity home = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        // With nobody signed in, the menu must match exactly the ids the stored profile gives.
        assertMenu(home, UserProfile.loadInstance(context).getMenuItemIds());
        assertNull(home.findViewById(R.id.menu_prep_magic));
        assertEquals("Not signed in", text(home, R.id.signed_in_text));

        // Sound on: the splash leaves when the sound ends.
        PrefsHelper.setSoundEnabled(context, true);
        // Every data source reports a 3000 ms duration, so the sound ends at 3000 ms of looper
        // time: after 2000 ms nothing has started, and after a further 1500 ms (3500 in all) home
        // has.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // noSound is read straight off the splash to prove the sound branch was taken.
        assertFalse(((SplashActivity) splash).noSound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());

        // A prepaid PREP-MAGIC line gets its own entry.
        signIn("rami.haddad", "Cedar#2024");
        // Reuses the intent from the second splash; the sign-in just before makes this home read
        // the prepaid line's profile.
        home = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        int[] ids = UserProfile.loadInstance(context).getMenuItemIds();
        assertMenu(home, ids);
        assertEquals("ERecharge", text(home, R.id.menu_prep_magic));
        assertEquals("Recharge", text(home, R.id.menu_recharge));
        assertEquals("Signed in: Rami Haddad (70123456)", text(home, R.id.signed_in_text));
    }

    @Test
    public void anEntryOpensTheScreenItsSectionHasForTheTariff() {
        signIn("rami.haddad", "Cedar#2024");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(RechargePreActivity.class, tap(home, R.id.menu_recharge));
        assertEquals(CreditTransferPreActivity.class, tap(home, R.id.menu_credit_transfer));
        // tap gives null when the entry started nothing.
        assertNull("pay my bill stays home for a prepaid line", tap(home, R.id.menu_pay_bill));
        assertEquals(SmsActivity.class, tap(home, R.id.menu_free_sms));

        // Clears the previous line's profile so the postpaid sign-in starts from empty.
        UserProfile.getInstance().clear(context);
        signIn("nour.khoury", "Olive!7788");
        home = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(RechargePostActivity.class, tap(home, R.id.menu_recharge));
        assertEquals(CreditTransferPostActivity.class, tap(home, R.id.menu_credit_transfer));
        assertEquals(PayBillActivity.class, tap(home, R.id.menu_pay_bill));
        // Children's center is on for this line, and the donation entry is off.
        assertEquals(CCCLActivity.class, tap(home, R.id.menu_cccl));
        // A null view means the entry was never added to the menu.
        assertNull(home.findViewById(R.id.menu_covid));
    }

    @Test
    public void aDeepLinkOpensItsSectionOnceAndAnUnknownOneLeavesHome() {
        // The link names section nd with typeid 42; the link screen forwards to home with
        // CLEAR_TOP and finishes at once.
        Activity link = Robolectric.buildActivity(DeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("carrierapp://carrier.example?section=nd&typeid=42&notificationid=7"))).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(link.isFinishing());

        // The controller is kept so later newIntent calls reach this same home instead of a new
        // one.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, next).setup();
        TestActivity home = controller.get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The news id is the link's typeid, carried as the string "42".
        assertEquals("42", opened.getStringExtra("id"));
        // After the section opened, SectionManager holds no saved name or id.
        assertNull(SectionManager.getSavedName(context));
        assertNull(SectionManager.getSavedId(context));

        // The same home, brought forward by the next links.
        int entries = ((LinearLayout) home.findViewById(R.id.menu_list)).getChildCount();
        // Section zz is unknown: nothing starts, nothing is saved and the menu keeps its size.
        controller.newIntent(deepLink("zz"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(SectionManager.getSavedName(context));
        assertEquals(entries, ((LinearLayout) home.findViewById(R.id.menu_list)).getChildCount());

        controller.newIntent(deepLink("cov"));
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ServicePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("is_donate", false));
        assertEquals("Donate", opened.getStringExtra("title"));
    }

    @Test
    public void homeActsOnTheResultsItsSectionsReturn() {
        // Not signed in, recharge is the postpaid screen; signed in as a prepaid line there, it
        // sends 101 back and home opens the prepaid recharge.
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        tap(home, R.id.menu_recharge);
        // peek reads the request without removing it; the get on the next line then removes it, so
        // started(home) later sees only new starts.
        Intent recharge = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(RechargePostActivity.class.getName(), recharge.getComponent().getClassName());
        shadowOf(home).getNextStartedActivityForResult();
        signIn("rami.haddad", "Cedar#2024");
        // Signed in as a prepaid line, the postpaid recharge finishes during setup with code 101.
        Activity post = Robolectric.buildActivity(RechargePostActivity.class, recharge).setup().get();
        assertTrue(post.isFinishing());
        assertEquals(101, shadowOf(post).getResultCode());
        // Hands the child's code and intent back to home as the answer to the original request.
        shadowOf(home).receiveResult(recharge, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertEquals(RechargePreActivity.class, started(home));

        // Code 103 opens the postpaid data recharge, 102 the prepaid credit transfer, and 104
        // opens nothing.
        shadowOf(home).receiveResult(recharge, 103, null);
        assertEquals(RechargePostDataActivity.class, started(home));
        shadowOf(home).receiveResult(recharge, 102, null);
        assertEquals(CreditTransferPreActivity.class, started(home));
        shadowOf(home).receiveResult(recharge, 104, null);
        assertNull(started(home));

        // The drawer's sign-in and settings; 107 from settings (signed in there) gives the new menu.
        UserProfile.getInstance().clear(context);
        home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.drawer_button).performClick();
        // The drawer slides in as frames are drawn.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Drawing the decor view onto an offscreen 480x800 bitmap each pass drives the drawer's
        // slide; 100 passes of 16 ms cap it at about 1.6 s of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            home.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.drawer_sign_in).performClick();
        // Sign-in is a plain start, while settings below is started for a result.
        assertEquals(SigninActivity.class, started(home));
        home.findViewById(R.id.drawer_settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertNull(home.findViewById(R.id.menu_prep_magic));
        // Signing in after this home was built, then returning 107 from settings, makes home show
        // the prepaid line's menu and name.
        signIn("rami.haddad", "Cedar#2024");
        shadowOf(home).receiveResult(settings, 107, null);
        assertEquals("ERecharge", text(home, R.id.menu_prep_magic));
        assertEquals("Signed in: Rami Haddad (70123456)", text(home, R.id.signed_in_text));
    }

    @Test
    public void theCardStudentPlanBookingAndNumbersEntriesAskTheServerFirst() {
        signIn("rami.haddad", "Cedar#2024");
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity home = controller.get();

        home.findViewById(R.id.drawer_card).performClick();
        // The card entry asks the server first, so the test waits for the start; by then
        // CardProfileStore already holds the returned profile.
        Intent card = awaitStarted(home);
        assertEquals(SoldeLiaActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("active", CardProfileStore.INSTANCE.getCardProfile().getStatus());
        assertEquals("185,000 LBP", CardProfileStore.INSTANCE.getCardProfile().getProfile().getBalance().getAmount());

        home.findViewById(R.id.menu_student_plan).performClick();
        Intent plan = awaitStarted(home);
        assertEquals(StudentPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The plan screen gets the server's status as a parcelable extra.
        StudentPlanStatusDTO status = plan.getParcelableExtra("studentPlanStatus");
        assertEquals("student1", status.getStudentPlanStatusData().getProfile());
        assertTrue(status.getCanSwitch());

        // Link bdc on the running home builds the booking URL from the server root and the line,
        // e.g. root + "/auction/index.html?line=70123456".
        controller.newIntent(deepLink("bdc"));
        Intent booking = awaitStarted(home);
        assertEquals(ServicePreviewActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(server.getRoot() + "/auction/index.html?line=70123456", booking.getStringExtra("action_url"));
        assertEquals(home.getString(R.string.service_book), booking.getStringExtra("action_name"));

        // The free numbers with this line's subscriber number under another prefix.
        home.findViewById(R.id.drawer_line_numbers).performClick();
        // The numbers arrive from the server, so the test waits until a dialog exists.
        await("no numbers were shown", () -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = laidOut(picker.findViewById(R.id.recycler_view));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("76123456", ((TextView) rows.getChildAt(1).findViewById(R.id.nameText)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.clickArea).performClick();
        Intent reserve = shadowOf(home).getNextStartedActivity();
        assertEquals(ReserveNumberForm.class.getName(), reserve.getComponent().getClassName());
        assertEquals("76123456", reserve.getStringExtra("reserved_gsm"));
        // Tapping the row's click area reserves that number as type Gold.
        assertEquals("Gold", reserve.getStringExtra("reservation_type"));
    }

    /**
     * Checks that ids[0] is 0 and is not shown, and that each later id i sits at menu child i-1
     * with non-empty text; for ids {0, a, b} the menu must hold exactly two children, a then b.
     */
    private static void assertMenu(TestActivity home, int[] ids) {
        LinearLayout menu = home.findViewById(R.id.menu_list);
        assertEquals(0, ids[0]);
        assertEquals(ids.length - 1, menu.getChildCount());
        for (int i = 1; i < ids.length; i++) {
            assertEquals(ids[i], menu.getChildAt(i - 1).getId());
            assertFalse(((TextView) menu.getChildAt(i - 1)).getText().toString().isEmpty());
        }
    }
}
