/*
 * Covers the other sections reached from home: the candle donation flow, the card rewards, the
 * data calculator, the ride and video section, and the status button, each against the test
 * server. Each test signs in where the section needs a user, builds the section from the intent
 * that home or a deep link starts, awaits the server's reply, then checks shown text, started
 * intents and, where the server keeps state, what it recorded. Helpers at the end open the candle
 * and rewards screens with their first server data shown and read the candle dialog fragment's
 * view.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ui2.CandleDialog;
import app.widget.PrefsHelper;
import app.widget.UserProfile;
import mobi.ixtevan.touch.activity.TouchWebActivity;
import mobi.ixtevan.touch.datacalculator.DataCalcInfoActivity;
import mobi.ixtevan.touch.datacalculator.DataCalcMainActivity;
import youtube.VideoActivity;

/**
 * The other sections home opens: the children's centre candle, the card rewards, the data
 * calculator, Don't Drive and My Status, with the server replacement answering.
 */
public class OtherSectionsTest extends ServerTestBase {

    /**
     * Picks an amount, confirms it, and checks the relaunched screen charges exactly once, even
     * when it is paused and resumed.
     */
    @Test
    public void aCandleIsLitWithTheAmountChosenAndChargedOnce() {
        // Charges are recorded per username on the server, so a signed-in user is needed.
        signIn("nour.khoury", "Olive!7788");
        CCCLActivity candle = openCandle().get();
        candle.findViewById(R.id.see_donors).performClick();
        // The amounts dialog is the fragment tagged DONATE, added once the server's amounts
        // arrive.
        await("no amounts came", () -> candle.getSupportFragmentManager().findFragmentByTag("DONATE") != null);
        View dialog = dialog(candle);
        assertEquals("Light a candle for the children fighting cancer: choose what you give.", text(dialog, R.id.message_tv));
        // A RecyclerView creates child views only in a layout pass, so it is laid out before
        // getChildAt is used.
        RecyclerView amounts = laidOut(dialog.findViewById(R.id.recycler));
        assertEquals(3, amounts.getAdapter().getItemCount());
        // The second of the three amounts, which the confirmation shows as $5.
        amounts.getChildAt(1).findViewById(R.id.selectedLang).performClick();
        // The selection's posted update runs on idle, before donate reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.donate_bt).performClick();
        // Donate asks for confirmation in an AlertDialog, the latest dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your chosen amount is $5.", text(confirm.findViewById(R.id.ad_detail_text)).trim());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes this screen and starts a new one carrying the amount "5".
        Intent donated = shadowOf(candle).getNextStartedActivity();
        assertTrue(candle.isFinishing());
        assertEquals("5", donated.getStringExtra("amount"));

        // The Facebook SDK the gift is logged with starts from its manifest provider, which the host doesn't start.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "mobi.ixtevan.touch.FacebookInitProvider");
        // Launching the started intent brings the candle screen back with the amount, and that
        // launch makes the charge.
        ActivityController<CCCLActivity> controller = Robolectric.buildActivity(CCCLActivity.class, donated).setup();
        // The charge is done when a new dialog replaces the confirmation.
        await("no charge came", () -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("Dear Customer, $5 was charged to your invoice. Thank you for your donation.",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.ad_detail_text)));
        // The server holds 500 for the $5 given; a single entry shows the charge ran once.
        assertEquals(Collections.singletonList(500), server.getState().candlesOf("nour.khoury"));
        // The screen comes back (from the share sheet, the e-chat): the state is fetched, nothing is charged.
        controller.pause().resume();
        await("no state came", () -> controller.get().findViewById(R.id.loading_block).getVisibility() == View.GONE);
        // Still one entry: the resume did not charge again.
        assertEquals(Collections.singletonList(500), server.getState().candlesOf("nour.khoury"));
    }

    /**
     * The amounts dialog must be restored, with its server text and amounts, after the activity is
     * recreated.
     */
    @Test
    public void theCandlesAmountsStayShownWhenTheScreenIsRecreated() {
        signIn("nour.khoury", "Olive!7788");
        ActivityController<CCCLActivity> controller = openCandle();
        controller.get().findViewById(R.id.see_donors).performClick();
        await("no amounts came", () -> controller.get().getSupportFragmentManager().findFragmentByTag("DONATE") != null);
        // Recreation destroys and rebuilds the activity; the DONATE fragment is restored by the
        // fragment manager, and idling lets it show.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialog(controller.get());
        assertEquals("Light a candle for the children fighting cancer: choose what you give.", text(dialog, R.id.message_tv));
        assertEquals(3, laidOut(dialog.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /**
     * The read-more dialog closes from its button, and the share dialog's button hands a text
     * share to the chooser.
     */
    @Test
    public void theCandlesReadMoreClosesAndItsShareGoesToTheShareSheet() {
        signIn("nour.khoury", "Olive!7788");
        CCCLActivity candle = openCandle().get();
        candle.findViewById(R.id.cccl_readmore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The read-more dialog is also the fragment tagged DONATE, so the same helper reads it.
        View info = dialog(candle);
        assertEquals(candle.getString(R.string.cccl_top_txt2), text(info, R.id.title_tv));
        info.findViewById(R.id.donate_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its button only closes it, removing the fragment.
        assertNull(candle.getSupportFragmentManager().findFragmentByTag("DONATE"));

        candle.findViewById(R.id.donateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(candle).findViewById(R.id.donate_bt).performClick();
        Intent chooser = shadowOf(candle).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just lit a candle"));
    }

    /**
     * Checks the section is offered only to a line with the card, that a reward is sent only once
     * both choices are made, and that the saved choices come back from the server.
     */
    @Test
    public void theCardRewardsShowWhatTheServerOffersTheLineAndTheChoiceIsKept() {
        // The card filter applied by home's menu lists the section; a line without the card has none.
        signIn("nour.khoury", "Olive!7788");
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        home.newIntent(deepLink("cd"));
        // For the first user's line, which has no card, the deep link starts nothing.
        assertNull(started(home.get()));

        // The profile is cleared so the first user's data does not carry over to the second
        // sign-in.
        UserProfile.getInstance().clear(context);
        signIn("rami.haddad", "Cedar#2024");
        home = Robolectric.buildActivity(TestActivity.class).setup();
        home.newIntent(deepLink("cd"));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        CreditActivity credit = openRewards(intent);
        assertEquals("Which monthly reward would you like from your card?", text(credit, R.id.monthlyQuestion));
        // The earlier-choices block is hidden while no choice has been saved.
        assertEquals(View.GONE, credit.findViewById(R.id.monthlyInfo2).getVisibility());
        // With no choice made, create sends nothing, so the loading block stays hidden.
        credit.findViewById(R.id.create).performClick();
        assertTrue("a choice is missing: nothing is sent", credit.findViewById(R.id.loading_block).getVisibility() == View.GONE);
        // Each picker opens a list of options: here the second consumption reward and the first
        // monthly reward are chosen.
        credit.findViewById(R.id.monthlyCons).performClick();
        ((LinearLayout) credit.findViewById(R.id.listCons)).getChildAt(1).performClick();
        credit.findViewById(R.id.rewardMonthly).performClick();
        ((LinearLayout) credit.findViewById(R.id.listMonthly)).getChildAt(0).performClick();
        // The chosen monthly reward's title replaces the picker's title.
        assertEquals("Two cinema tickets", text(credit.findViewById(R.id.rewardMonthly).findViewById(R.id.toolbar_title)));
        credit.findViewById(R.id.create).performClick();
        // The screen closes once the server has accepted the choices.
        await("the screen did not close", credit::isFinishing);

        // Reopened with the same intent, the screen shows the saved choices fetched from the
        // server.
        CreditActivity again = openRewards(intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.monthlyInfo2).getVisibility());
        LinearLayout chosen = again.findViewById(R.id.previousmonthlyrewards);
        // The saved consumption reward is listed first, then the monthly one.
        assertEquals("$3 of credit every month", text(chosen.getChildAt(0)));
        assertEquals("Two cinema tickets", text(chosen.getChildAt(1)));
    }

    /**
     * Traces usage through the sliders and plan size to the total and suggested plan, then the
     * plan info screen's buy action.
     */
    @Test
    public void theDataCalculatorTurnsUsageIntoAMonthlyTotalAndTheSmallestPlanThatCoversIt() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_data_calculator).performClick();
        Activity calc = Robolectric.buildActivity(DataCalcMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // All sliders start at zero.
        assertEquals("Your monthly data usage 0 MB", text(calc, R.id.summary_view));
        // 50 uses of 10 MB (the small plan's last slider): 500 MB, the 500 MB plan's cap.
        ((SeekBar) calc.findViewById(R.id.seek_bar6)).setProgress(50);
        assertEquals(" Internet (500MB)", text(calc, R.id.internet_plan_view));
        ((SeekBar) calc.findViewById(R.id.seek_bar6)).setProgress(51);
        // 51 uses give 510 MB, over the 500 MB cap, so the next plan, 1.75GB, is suggested.
        assertEquals(" Internet (1.75GB)", text(calc, R.id.internet_plan_view));
        // And 3 uses of 480 MB: 1950 MB.
        ((SeekBar) calc.findViewById(R.id.seek_bar3)).setProgress(3);
        // 510 MB plus 3 × 480 MB is 1950 MB; 1950 / 1024 is about 1.90, shown as 1.9 GB, and 1950
        // MB exceeds 1.75GB, so the 6 GB plan is suggested.
        assertEquals("Your monthly data usage 1.9 GB", text(calc, R.id.summary_view));
        assertEquals(" Internet (6 GB)", text(calc, R.id.internet_plan_view));
        // The large plan counts 18 MB a use: 51 uses and 3 of 540 MB are 2538 MB.
        calc.findViewById(R.id.imgPlanLarge).performClick();
        // 51 × 18 MB is 918 MB, plus 3 × 540 MB is 2538 MB; 2538 / 1024 is about 2.48.
        assertEquals("Your monthly data usage 2.48 GB", text(calc, R.id.summary_view));

        calc.findViewById(R.id.btnInfo).performClick();
        Activity info = Robolectric.buildActivity(DataCalcInfoActivity.class, shadowOf(calc).getNextStartedActivity()).setup().get();
        // The info screen lists the per-use sizes of the plan chosen, the large one here, hence 18
        // MB for video.
        assertEquals("70 KB", text(info, R.id.txtPlanInternet));
        assertEquals("18 MB", text(info, R.id.txtPlanYouTube));
        info.findViewById(R.id.btnPlanBuy).performClick();
        // Buy starts the chat only after a server reply, so awaitStarted waits for the started
        // intent.
        Intent chat = awaitStarted(info);
        assertEquals(TouchWebActivity.class.getName(), chat.getComponent().getClassName());
        // The chat address ends with a ticket the server gives.
        assertTrue(chat.getStringExtra("url").startsWith(server.getRoot() + "/echat/chat.html?ticket="));
    }

    /**
     * Checks the server's text, the video hand-off, each partner's preview extras, and that the
     * text is kept for a visit when the server cannot be reached.
     */
    @Test
    public void dontDriveShowsTheServersTextAndPartnersPlaysItsVideoAndKeepsThemForTheNextVisit() {
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        home.newIntent(deepLink("dd"));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        Activity dontDrive = Robolectric.buildActivity(DontDriveActivity.class, intent).setup().get();
        // The description is empty until the server's text arrives.
        await("no text came", () -> text(dontDrive, R.id.dont_drive_description).length() > 0);
        assertEquals("Going out tonight? Leave the car: ride with a partner and get home safe.",
                text(dontDrive, R.id.dont_drive_description));

        dontDrive.findViewById(R.id.video_thumb).performClick();
        Intent video = shadowOf(dontDrive).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The video extra holds the full watch address, which the player passes on as the data of
        // the intent it starts.
        assertEquals("https://www.youtube.com/watch?v=dd2024ride", video.getStringExtra("videoid"));
        Activity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        assertEquals("https://www.youtube.com/watch?v=dd2024ride", shadowOf(player).getNextStartedActivity().getDataString());

        dontDrive.findViewById(R.id.carpolo_button).performClick();
        Intent preview = shadowOf(dontDrive).getNextStartedActivity();
        // A partner button opens a preview screen, described entirely by the intent's extras.
        assertEquals(ServicePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Carpolo", preview.getStringExtra("title"));
        assertEquals("Share a ride with people going your way.", preview.getStringExtra("description"));
        assertEquals(2131231030, preview.getIntExtra("image_resource_id", 0));
        assertEquals("https://play.google.com/store/apps/details?id=www.carpolo", preview.getStringExtra("action_url"));
        assertTrue(preview.getBooleanExtra("open_app", false));
        dontDrive.findViewById(R.id.careem_button).performClick();
        // The second partner's button carries its own action address.
        assertEquals("http://careem.me/ExampleApp", shadowOf(dontDrive).getNextStartedActivity().getStringExtra("action_url"));

        // With the server out of reach, the next visit shows what came last.
        System.setProperty("touch.server", "http://127.0.0.1:1");
        Activity offline = Robolectric.buildActivity(DontDriveActivity.class, intent).setup().get();
        // The offline visit shows the description kept from the first visit.
        assertEquals(text(dontDrive, R.id.dont_drive_description), text(offline, R.id.dont_drive_description));
    }

    /**
     * The status button follows the server's answer: hidden for an anonymous user, shown for a
     * signed-in line, and it opens the line's page in an outside viewer.
     */
    @Test
    public void homeShowsMyStatusWhileTheServerEnablesItAndItOpensTheLinesPageOutside() {
        // The flag is set first so its turning false proves the server's answer was applied.
        PrefsHelper.setShowMyStatusButton(context, true);
        TestActivity anonymous = Robolectric.buildActivity(TestActivity.class).setup().get();
        await("no status came", () -> !PrefsHelper.isShowMyStatusButton(context));
        assertEquals(View.GONE, anonymous.findViewById(R.id.my_status_button).getVisibility());

        signIn("rami.haddad", "Cedar#2024");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        // For the signed-in line, the server enables the button.
        await("no status came", () -> home.findViewById(R.id.my_status_button).getVisibility() == View.VISIBLE);
        assertEquals("My status", text(home, R.id.my_status_button));
        home.findViewById(R.id.my_status_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyStatusActivity.class.getName(), intent.getComponent().getClassName());
        // The page address carries the signed-in user's line number as a query.
        String url = server.getRoot() + "/status/index.html?line=70123456";
        assertEquals(url, intent.getStringExtra("url"));
        Activity status = Robolectric.buildActivity(MyStatusActivity.class, intent).setup().get();
        // The link button opens the same address outside the app with ACTION_VIEW.
        status.findViewById(R.id.link_button).performClick();
        Intent page = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(url, page.getDataString());
    }

    /** The candle screen as home's entry opens it, its days shown. */
    private ActivityController<CCCLActivity> openCandle() {
        // Opens the section from home's menu, as a user would.
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_cccl).performClick();
        ActivityController<CCCLActivity> controller = Robolectric.buildActivity(CCCLActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CCCLActivity candle = controller.get();
        // The days left come from the server, so the helper waits for them before returning.
        await("no days came", () -> text(candle, R.id.left_days_text).length() > 0);
        assertEquals("18 days", text(candle, R.id.left_days_text));
        return controller;
    }

    /** The card rewards screen opened by the intent, the server's offer shown. */
    private CreditActivity openRewards(Intent intent) {
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, intent).setup().get();
        // The create button is shown only once the server's offer arrives.
        await("no rewards came", () -> credit.findViewById(R.id.create).getVisibility() == View.VISIBLE);
        return credit;
    }

    /** The view of the candle dialog shown. */
    private static View dialog(CCCLActivity candle) {
        // Every candle dialog in these tests is the CandleDialog fragment tagged DONATE, so this
        // reads whichever one is showing; with none added, getView is called on null and throws.
        return ((CandleDialog) candle.getSupportFragmentManager().findFragmentByTag("DONATE")).getView();
    }

    /**
     * The cast fails with ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
