/*
 * Drives the services screens against the server replacement, signed in through the base class.
 * Screens are reached either through home's services entry or through a deep link that deepLink()
 * builds and home.newIntent() receives; the screen home starts is then built from the captured
 * intent. Dialogs are read by message() and accepted by confirm(), which taps the positive button
 * and runs the main looper. ServicesActivity shows a reload by setting a new adapter, so the tests
 * wait for the adapter's identity to change. The server state lasts for the whole test, so an
 * action taken on one detail screen shows on screens opened after it.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.widget.UserProfile;

/**
 * Services: the line's services and its suspend and reconnect actions (ServicesActivity), a
 * service's details and actions (ServiceDetailActivity), call forwarding, and the previews of
 * booking, donation and the Don't Drive partners (ServicePreviewActivity), with the server
 * replacement carrying the actions out.
 */
public class ServicesTest extends ServerTestBase {

    /**
     * The list of the first account's line: three services and the suspend action, then suspended
     * and reconnected.
     */
    @Test
    public void theListShowsTheServicesAndSuspendsThenReconnectsTheLine() {
        signIn("rami.haddad", "Cedar#2024");
        ActivityController<ServicesActivity> controller = openServices();
        ListView list = controller.get().findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        // The three services, then the suspend action.
        assertEquals(4, rows.getCount());
        // cell() builds the row from the adapter rather than from the list's children, so no
        // layout pass is needed.
        assertEquals("Call forwarding", cell(list, 0, R.id.title));
        assertEquals("Not subscribed", cell(list, 0, R.id.value1));
        // The action row is a bare TextView, unlike the service rows, whose fields are read by id.
        assertEquals("Suspend my line", ((TextView) rows.getView(3, null, list)).getText().toString());

        // Position 3 is the suspend action; its confirmation names the line, 70123456.
        list.performItemClick(null, 3, 0);
        assertEquals("Suspend line 70123456? Calls, SMS and data stop until you reconnect it.", confirm());
        // A reload replaces the adapter, so identity with the first adapter shows whether it
        // happened.
        await("the list was not reloaded", () -> list.getAdapter() != rows);
        // Suspended: the reconnect action comes first, and a row opens its service one further on.
        ListAdapter suspended = list.getAdapter();
        assertEquals(4, suspended.getCount());
        // The reconnect action moves to position 0; its text is trimmed before comparing.
        assertEquals("Reconnect my line", ((TextView) suspended.getView(0, null, list)).getText().toString().trim());
        // Worked offset: call forwarding moves from row 0 to row 1, and the service at row 1
        // before is now at row 2.
        assertEquals("Missed call alerts", cell(list, 2, R.id.title));
        // Tapping position 1 opens call forwarding, not the reconnect action, which proves the
        // one-row shift.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        // The service travels as the parcelable extra "service"; its name is read through
        // getDestination().getText().
        assertEquals("Call forwarding", detail.<app.model.FlightBooking>getParcelableExtra("service").getDestination().getText());

        // Position 0 is now reconnect; confirming it puts the suspend action back at position 3.
        list.performItemClick(null, 0, 0);
        confirm();
        // Compared with the adapter of the first reload, since the list has already replaced the
        // original one.
        await("the list was not reloaded", () -> list.getAdapter() != suspended);
        assertEquals("Suspend my line", ((TextView) list.getAdapter().getView(3, null, list)).getText().toString().trim());
    }

    @Test
    public void aServiceFromTheListShowsItsDetailsAndItsActionChangesItsListedState() {
        signIn("rami.haddad", "Cedar#2024");
        ActivityController<ServicesActivity> controller = openServices();
        ListView list = controller.get().findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        // Row 0 is call forwarding, which starts unsubscribed.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Built from the started intent so it receives the service extra.
        Activity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // Call forwarding's detail carries the call-forwarding title, where a service such as RBT
        // carries the generic detail title.
        assertEquals(detail.getString(R.string.title_activity_manage_call_forwarding), text(detail, R.id.title));
        assertEquals("Call forwarding", text(detail, R.id.crm_service_first).trim());
        assertEquals("Free", text(detail, R.id.crm_service_second).trim());
        assertEquals("Send your calls to another number when you are busy or out of reach.", text(detail, R.id.crm_service_third).trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.panel_agreement).getVisibility());
        assertEquals("Not subscribed", text(detail, R.id.panel_agreement_text_header).trim());
        assertEquals("Forwarded calls are charged as calls from your line.", text(detail, R.id.panel_agreement_text_footer).trim());
        LinearLayout actions = detail.findViewById(R.id.panel_service_actions);
        // An unsubscribed free service offers a single action, Subscribe.
        assertEquals(1, actions.getChildCount());
        assertEquals("Subscribe", ((TextView) actions.getChildAt(0)).getText().toString());

        actions.getChildAt(0).performClick();
        // The confirmation joins the service name and its fee, here "Free".
        assertEquals("Subscribe to Call forwarding (Free)?", confirm());
        // The screen finishes after the server's reply, with RESULT_OK as its result.
        await("the action was not done", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Back on the list, the service's new state.
        shadowOf(controller.get()).receiveResult(intent, shadowOf(detail).getResultCode(), null);
        // After the result is delivered, a pause and resume lets the list load again.
        controller.pause().resume();
        await("the list was not reloaded", () -> list.getAdapter() != rows);
        // Row 0 now reads Subscribed instead of Not subscribed.
        assertEquals("Subscribed", cell(list, 0, R.id.value1));
    }

    @Test
    public void aServiceOpensByItsIdAndItsSecondRequestWaitsForItsDialog() {
        signIn("rami.haddad", "Cedar#2024");
        // A service with a fee is taken only once its dialog is confirmed.
        Activity detail = openDetail("RBT");
        // Unlike CFWD, RBT gets the generic service detail title.
        assertEquals(detail.getString(R.string.title_activity_service_detail), text(detail, R.id.title));
        // For a service with a fee the discount button is hidden and the fare button carries
        // Subscribe.
        assertEquals(View.GONE, detail.findViewById(R.id.crm_service_discount).getVisibility());
        assertEquals("Subscribe", text(detail, R.id.crm_service_fare));
        detail.findViewById(R.id.crm_service_fare).performClick();
        // The fee is in the confirmation; accepting it sends the second request, and the screen
        // finishes only after that.
        assertEquals("Subscribe to Ring back tones for $1 a month?", confirm());
        await("the second request was not done", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // A new detail screen reads the state from the server, now Subscribed.
        assertEquals("Subscribed", text(openDetail("RBT"), R.id.panel_agreement_text_header).trim());

        // The same request from a screen opened before: the server refuses it, the screen stays.
        Activity first = openDetail("CFWD");
        // Both screens load CFWD as unsubscribed before either of them acts.
        Activity second = openDetail("CFWD");
        // For CFWD the discount button subscribes without a dialog, so the first screen just
        // finishes.
        first.findViewById(R.id.crm_service_discount).performClick();
        await("the request was not done", first::isFinishing);
        second.findViewById(R.id.crm_service_discount).performClick();
        // The refusal is a dialog shown after the server's reply, so the wait is for it to be
        // showing.
        await("no refusal was shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // message() without arguments reads the latest dialog without tapping anything.
        assertEquals("You already have Call forwarding.", message());
        // Refused, so the second screen stays open.
        assertFalse(second.isFinishing());

        // An id the server does not know closes the screen.
        assertTrue(openDetail("XYZ").isFinishing());
    }

    @Test
    public void callForwardingDialsTheCodeOfItsTypeWithTheNumber() {
        signIn("rami.haddad", "Cedar#2024");
        Activity detail = openDetail("CFWD");
        // Subscribes first; only a subscribed call forwarding shows the call-forwarding button
        // checked next.
        detail.findViewById(R.id.crm_service_discount).performClick();
        await("the subscription was not done", detail::isFinishing);
        detail = openDetail("CFWD");
        assertEquals(detail.getString(R.string.button_call_forwarding_label), text(detail, R.id.crm_service_cost));
        detail.findViewById(R.id.crm_service_cost).performClick();
        // The button starts ManageCallForwardingActivity, which is built from that intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ManageCallForwardingActivity.class.getName(), intent.getComponent().getClassName());

        Activity forwarding = Robolectric.buildActivity(ManageCallForwardingActivity.class, intent).setup().get();
        EditText number = forwarding.findViewById(R.id.numberInput);
        Spinner type = forwarding.findViewById(R.id.typeSpinner);
        // Type position 2 with a spaced number yields **61*3123456 and a #, which the data string
        // shows as %23; the spaces and the leading 00961 are left out.
        type.setSelection(2);
        number.setText("00961 3 123456");
        forwarding.findViewById(R.id.submitCF).performClick();
        Intent dial = shadowOf(forwarding).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:**61*3123456%23", dial.getDataString());

        // No number: refused, except to cancel all forwarding.
        number.setText("");
        type.setSelection(0);
        forwarding.findViewById(R.id.submitCF).performClick();
        // Type 0 without a number starts nothing and shows a dialog instead.
        assertNull(shadowOf(forwarding).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Type 4 needs no number; its code ##002# is expected with each # as %23.
        type.setSelection(4);
        forwarding.findViewById(R.id.submitCF).performClick();
        assertEquals("tel:%23%23002%23", shadowOf(forwarding).getNextStartedActivity().getDataString());
    }

    @Test
    public void bookingShowsTheServerNoteAndOpensTheAuction() {
        signIn("rami.haddad", "Cedar#2024");
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        // deepLink() builds home's intent from a link whose section is bdc; newIntent hands it to
        // the running home.
        home.newIntent(deepLink("bdc"));
        // Home starts the preview only after a server reply, hence awaitStarted.
        Intent intent = awaitStarted(home.get());
        Activity booking = Robolectric.buildActivity(ServicePreviewActivity.class, intent).setup().get();
        assertEquals("BOOKING", text(booking, R.id.title));
        // The note comes from the server; only its beginning is checked.
        await("no note came", () -> text(booking, R.id.description).startsWith("2 special numbers"));
        booking.findViewById(R.id.action_name).performClick();
        Intent auction = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, auction.getAction());
        // The auction address carries the signed-in line, 70123456.
        assertEquals(server.getRoot() + "/auction/index.html?line=70123456", auction.getDataString());
    }

    @Test
    public void theDonationAsksTheStateThenThanksAndReturns106WhenItIsOff() {
        signIn("nour.khoury", "Olive!7788");
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        // The donation entry is absent until the donation state is known.
        assertNull(home.get().findViewById(R.id.menu_covid));
        home.newIntent(deepLink("cov"));
        // For this section home starts the preview at once, so no wait is needed.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        Activity donation = Robolectric.buildActivity(ServicePreviewActivity.class, intent).setup().get();
        // The preview asks the server and sets showCovid on the profile; this account's state
        // keeps the screen open.
        await("no donation state came", () -> UserProfile.getInstance().showCovid);
        assertFalse(donation.isFinishing());
        // After a pause and resume home shows the donation entry.
        home.pause().resume();
        assertNotNull("the donation entry is open", home.get().findViewById(R.id.menu_covid));

        assertEquals("DONATE", text(donation, R.id.action_name));
        donation.findViewById(R.id.action_name).performClick();
        // The confirmation's message is the donate_no string; accepting it starts the thanks
        // screen and finishes this one.
        assertEquals(donation.getString(R.string.donate_no), confirm());
        Intent thanks = shadowOf(donation).getNextStartedActivity();
        assertTrue(donation.isFinishing());
        // The donated extra makes the same preview class show the thank-you content.
        assertTrue(thanks.getBooleanExtra("donated", false));
        Activity thanked = Robolectric.buildActivity(ServicePreviewActivity.class, thanks).setup().get();
        assertEquals("THANK YOU", text(thanked, R.id.title));
        assertTrue(text(thanked, R.id.description).startsWith(donation.getString(R.string.donate_yes_1)));
        // The thanked screen pays the donation, once.
        await("no payment came", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The payment reply's dialog text.
        assertEquals("Thank you for giving a helping hand. Remember, the more you donate the more you help save lives!", message());

        // A line whose card is off gets 106 back at once.
        UserProfile.getInstance().clear(context);
        signIn("rami.haddad", "Cedar#2024");
        // Reuses the same donation intent; for this account the screen finishes during setup with
        // 106.
        Activity off = Robolectric.buildActivity(ServicePreviewActivity.class, intent).setup().get();
        assertTrue(off.isFinishing());
        assertEquals(106, shadowOf(off).getResultCode());
    }

    @Test
    public void aDontDrivePartnerShowsItsPreviewAndOpensItsAppOrPage() {
        signIn("rami.haddad", "Cedar#2024");
        Activity carpolo = preview("Carpolo", 2131231030, R.string.dont_drive_carpolo_action,
                "https://play.google.com/store/apps/details?id=www.carpolo", true);
        assertFalse(carpolo.isFinishing());
        assertEquals("CARPOLO", text(carpolo, R.id.title));
        assertEquals("Share your ride.", text(carpolo, R.id.description));
        assertEquals("SHARE A RIDE", text(carpolo, R.id.action_name));
        ImageView image = carpolo.findViewById(R.id.service_image);
        // The drawable was made from the resource id passed as the image_resource_id extra.
        assertEquals(2131231030, shadowOf(image.getDrawable()).getCreatedFromResId());
        carpolo.findViewById(R.id.action_name).performClick();
        assertEquals("market://details?id=www.carpolo", shadowOf(carpolo).getNextStartedActivity().getDataString());

        // With openApp false the given url is opened as it is, by ACTION_VIEW.
        Activity careem = preview("Careem", 2131231029, R.string.dont_drive_careem_action, "http://careem.me/ExampleApp", false);
        careem.findViewById(R.id.action_name).performClick();
        Intent page = shadowOf(careem).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://careem.me/ExampleApp", page.getDataString());
    }

    /** The services screen as home's entry opens it, its list loaded. */
    private ActivityController<ServicesActivity> openServices() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_services).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.listView);
        // The list's adapter is set only once the server's services arrive.
        await("no services came", () -> list.getAdapter() != null);
        return controller;
    }

    /** A service's details as a deep link to it opens them, loaded by its id. */
    private Activity openDetail(String id) {
        // A new home per call, so two calls give two independent detail screens.
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        // Worked link: for RBT the section value becomes "sd&typeid=RBT", so the link reads
        // section=sd&typeid=RBT&notificationid=8.
        home.newIntent(deepLink("sd&typeid=" + id));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The link's typeid reaches the started intent as its "id" extra.
        assertEquals(id, intent.getStringExtra("id"));
        Activity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // Either outcome ends the wait: an unknown id finishes the screen, a known one fills the
        // first field.
        await("no service came", () -> detail.isFinishing() || text(detail, R.id.crm_service_first).length() > 0);
        return detail;
    }

    /** A partner's preview, with the extras Don't Drive gives it. */
    private Activity preview(String title, int image, int action, String url, boolean openApp) {
        Intent intent = new Intent(context, ServicePreviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", "Share your ride.");
        // The image is passed as a resource id; the test compares the drawable's source against
        // it.
        intent.putExtra("image_resource_id", image);
        intent.putExtra("action_name", context.getString(action));
        intent.putExtra("action_url", url);
        intent.putExtra("open_app", openApp);
        return Robolectric.buildActivity(ServicePreviewActivity.class, intent).setup().get();
    }

    /** The text of a view in the list's row. */
    private static String cell(ListView list, int row, int id) {
        // getView with no view to reuse builds a new row each time; the text is trimmed before
        // comparing.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString().trim();
    }

    /** Confirms the dialog shown last and gives its message. */
    private static String confirm() {
        // The message is read before the click, which may dismiss the dialog.
        String message = message();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted to the main looper before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ad_detail_text)).getText().toString();
    }
}
