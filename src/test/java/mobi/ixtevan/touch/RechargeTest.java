/*
 * Drives the recharge and credit-transfer screens against the server replacement, signed in as one
 * of two accounts: the first reaches the prepaid menu, the second the postpaid one. Each test
 * signs in through the base class, builds a home screen and uses open() to tap an entry and build
 * the screen it started from the captured intent. Dialog texts are read with message(), which
 * waits for the server's reply. The signed-in UserProfile singleton decides which screen a line
 * gets, so tests that switch account or tariff clear or change it before building the next screen.
 * A screen built under a tariff it does not serve finishes during setup with a result code.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.widget.UserProfile;

/**
 * Recharging and transferring credit as the app reaches them from home: the recharge menu of each
 * tariff, a scratch card for the own or another line, post-to-prepaid by SMS, e-recharge through
 * the payment page, and the prepaid and postpaid credit transfers, with the server replacement
 * answering.
 */
public class RechargeTest extends ServerTestBase {

    /**
     * Each tariff gets its own menu: the first account reaches RechargePreActivity, the second
     * RechargePostActivity, and a profile whose tariff is set to "postdata" reaches
     * RechargePostDataActivity.
     */
    @Test
    public void eachTariffGetsItsRechargeMenuAndTheOtherTariffsAreSentBack() {
        signIn("rami.haddad", "Cedar#2024");
        // open() taps home's entry and builds whatever home started, so the instanceof check shows
        // which menu home chose for this line's tariff.
        Activity pre = open(home(), R.id.menu_recharge).get();
        assertTrue(pre instanceof RechargePreActivity);
        // started() takes the next started intent and consumes it, so the three buttons can be
        // tapped one after another on the same menu.
        assertEquals(SelfRechargeActivity.class, tap(pre, R.id.lineRechargeButton));
        assertEquals(ThirdPartyRechargeActivity.class, tap(pre, R.id.thirdPartyButton));
        assertEquals(ERechargeActivity.class, tap(pre, R.id.eReButton));
        // A prepaid line that reaches the post-to-prepaid screen is sent back with 101.
        Activity postToPre = Robolectric.buildActivity(PostToPreRechargeActivity.class).setup().get();
        // The screen finishes during setup, so no wait is needed before reading its state or
        // result.
        assertTrue(postToPre.isFinishing());
        assertEquals(101, shadowOf(postToPre).getResultCode());

        // Clears the saved profile, as the base does before each test, so only the second account
        // is signed in from here.
        UserProfile.getInstance().clear(context);
        signIn("nour.khoury", "Olive!7788");
        Activity post = open(home(), R.id.menu_recharge).get();
        assertTrue(post instanceof RechargePostActivity);
        // Unlike the screens built directly above, this menu stays open for the postpaid line.
        assertFalse(post.isFinishing());
        // On the postpaid menu the own-line button leads to post-to-prepaid, where the prepaid
        // menu led to SelfRechargeActivity.
        assertEquals(PostToPreRechargeActivity.class, tap(post, R.id.lineRechargeButton));
        assertEquals(ThirdPartyRechargeActivity.class, tap(post, R.id.thirdPartyButton));
        assertEquals(ERechargeActivity.class, tap(post, R.id.eReButton));

        // A post-data line: its own menu; the postpaid screens send it back with 103, which home
        // turns into that menu.
        UserProfile.getInstance().tariff = "postdata";
        // The tariff is changed on the in-memory singleton only, and a new home is built after it
        // so its recharge entry reads "postdata".
        TestActivity home = home();
        Activity data = open(home, R.id.menu_recharge).get();
        assertTrue(data instanceof RechargePostDataActivity);
        assertEquals(ERechargeActivity.class, tap(data, R.id.btnERecharge));
        assertEquals(ThirdPartyRechargeActivity.class, tap(data, R.id.btnThirdParty));
        // Reuses the variable for a directly built postpaid screen, which now finishes with 103
        // instead of staying open as it did above.
        post = Robolectric.buildActivity(RechargePostActivity.class).setup().get();
        assertTrue(post.isFinishing());
        assertEquals(103, shadowOf(post).getResultCode());
        postToPre = Robolectric.buildActivity(PostToPreRechargeActivity.class).setup().get();
        assertEquals(103, shadowOf(postToPre).getResultCode());
        // Hands home the 103 result as if the postpaid screen had returned it; home answers by
        // starting the data menu.
        shadowOf(home).receiveResult(new Intent(home, RechargePostActivity.class), 103, null);
        // open() already consumed the intent of the first menu, so this reads the screen home
        // started in reply to the result.
        assertEquals(RechargePostDataActivity.class, started(home));
    }

    /**
     * The own line's card recharge: an empty field, an accepted card, the same card again, then an
     * unknown one.
     */
    @Test
    public void aScratchCardCreditsTheOwnLineOnceAndAUsedOrUnknownCardIsRefused() {
        signIn("rami.haddad", "Cedar#2024");
        Activity self = open(open(home(), R.id.menu_recharge).get(), R.id.lineRechargeButton).get();
        // message() taps, waits for a dialog and reads its text; here the card field is still
        // empty.
        assertEquals("Please fill in all the fields.", message(self, R.id.button_ok));

        ((EditText) self.findViewById(R.id.recharge_card_number)).setText("41520087331964");
        // Worked numbers: the line held $12.50, the card adds $10.00, giving $22.50, which the
        // server state holds as 2250 in the next assertion, that is in cents.
        assertEquals("Your line was recharged with $10.00. Your credit is now $22.50.", message(self, R.id.button_ok));
        assertEquals(2250, (int) server.getState().credit("70123456"));
        // The same number is still in the field, so this tap sends the card that was just used.
        assertEquals("This card has already been used.", message(self, R.id.button_ok));

        ((EditText) self.findViewById(R.id.recharge_card_number)).setText("41520087331999");
        // Only the last digits differ from the accepted card; the message repeats the number
        // entered.
        assertEquals("The card number 41520087331999 is not valid.", message(self, R.id.button_ok));
        // Still 2250: the refused card left the credit as it was.
        assertEquals(2250, (int) server.getState().credit("70123456"));
    }

    @Test
    public void aScratchCardCreditsAnotherPrepaidNumberAndNoOtherNumber() {
        signIn("nour.khoury", "Olive!7788");
        Activity other = open(open(home(), R.id.menu_recharge).get(), R.id.thirdPartyButton).get();
        // Both fields are empty, and one message asks for the two together.
        assertEquals("Please fill in the card and the number.", message(other, R.id.recharge));

        ((EditText) other.findViewById(R.id.card)).setText("41520087331972");
        ((EditText) other.findViewById(R.id.phone)).setText("71987654");
        // The card is refused for 71987654 but is not used up, since the same card is then
        // accepted for the next number.
        assertEquals("The number 71987654 is not a prepaid line.", message(other, R.id.recharge));
        ((EditText) other.findViewById(R.id.phone)).setText("76543210");
        assertEquals("The line 76543210 was recharged with $5.00.", message(other, R.id.recharge));
        // Worked numbers: 540 cents after a $5.00 card means the server held 40 cents on that line
        // before.
        assertEquals(540, (int) server.getState().credit("76543210"));
    }

    @Test
    public void postToPrepaidSendsTheNumberAndTheChosenAmountBySms() {
        signIn("nour.khoury", "Olive!7788");
        Activity sms = open(open(home(), R.id.menu_recharge).get(), R.id.lineRechargeButton).get();
        ListView amounts = sms.findViewById(R.id.dropdown_list);
        // The amounts come from the server, so the adapter is only set once the reply is handled.
        await("no amounts came", () -> amounts.getAdapter() != null);
        // Three amounts are offered before any field is filled.
        assertEquals(3, amounts.getAdapter().getCount());
        assertEquals("Please fill in all the fields.", message(sms, R.id.post_button));

        ((EditText) sms.findViewById(R.id.msgBody)).setText("70123456");
        // Opens the dropdown before picking an item, as the screen expects from a user.
        sms.findViewById(R.id.dropdown_area).performClick();
        amounts.performItemClick(null, 1, 1);
        // Position 1 is shown as "$10" in the dropdown's title view, the amount that goes into the
        // SMS body.
        assertEquals("$10", ((TextView) sms.findViewById(R.id.dropdown_area).findViewById(R.id.title)).getText().toString());
        sms.findViewById(R.id.post_button).performClick();
        Intent send = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("1166", send.getStringExtra("address"));
        // Worked body: the typed number, the letter R and the amount, 70123456 + R + 10, with no
        // separators.
        assertEquals("70123456R10", send.getStringExtra("sms_body"));
    }

    @Test
    public void eRechargeOpensThePaymentPageOfTheChosenVoucherAndRestartsAtHomeOnReturn() {
        signIn("rami.haddad", "Cedar#2024");
        ActivityController<Activity> controller = open(open(home(), R.id.menu_recharge).get(), R.id.eReButton);
        Activity pay = controller.get();
        LinearLayout vouchers = pay.findViewById(R.id.vouchers);
        // Three voucher rows are added to the layout once the server's list arrives; row 1, named
        // Month, is the one chosen below.
        await("no vouchers came", () -> vouchers.getChildCount() == 3);
        assertEquals("Month", ((TextView) vouchers.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // The number, a voucher and the balance box are asked for in turn.
        assertEquals("Please enter the number to recharge.", message(pay, R.id.btn_recharge));
        ((EditText) pay.findViewById(R.id.phone_input)).setText("71987654");
        // The inputs are asked for in a fixed order: number, then voucher, then balance box.
        assertEquals("Please choose a voucher.", message(pay, R.id.btn_recharge));
        vouchers.getChildAt(1).performClick();
        assertEquals("Please confirm the balance box.", message(pay, R.id.btn_recharge));
        pay.findViewById(R.id.toggle_balance).performClick();
        // Only with all three inputs given does the prepaid check run and refuse 71987654.
        assertEquals("The number 71987654 is not a prepaid line.", message(pay, R.id.btn_recharge));

        ((EditText) pay.findViewById(R.id.phone_input)).setText("76543210");
        // Choosing LBP sets the currency parameter of the payment page's address.
        pay.findViewById(R.id.lbp).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        // The page is started only after a server reply, so this waits for the started intent.
        Intent page = awaitStarted(pay);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The query carries the entered receiver, the voucher id and amount of the chosen row, and
        // the LBP currency.
        assertEquals(server.getRoot() + "/payment/erecharge.html?receiver=76543210&voucher=v30&amount=15&currency=LBP",
                page.getDataString());

        // Leaving for the browser and coming back; on restart the screen sends the user home and
        // finishes itself.
        controller.pause().stop().restart().start().resume();
        Intent home = shadowOf(pay).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested as a bit because other flags may be set with it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPrepaidLineSendsByTheCodeOnlyAmountsItsCreditCovers() {
        signIn("rami.haddad", "Cedar#2024");
        Activity transfer = open(home(), R.id.menu_credit_transfer).get();
        ListView amounts = transfer.findViewById(R.id.option_list);
        await("no amounts came", () -> amounts.getAdapter() != null);
        // $12.50 of credit: the $20 transfer is not offered.
        assertEquals(3, amounts.getAdapter().getCount());
        // The last offered item is $10; with $20 missing, the list stops at amounts within $12.50.
        assertEquals("$10", amounts.getAdapter().getItem(2).toString());
        assertEquals("Your credit is $12.50. Amounts above your credit cannot be sent.", text(transfer, R.id.msg));
        assertEquals("Please fill in all the fields.", message(transfer, R.id.done));

        ((EditText) transfer.findViewById(R.id.contactNumber)).setText("76543210");
        transfer.findViewById(R.id.option_picker).performClick();
        // Picks position 2, the $10 item checked above.
        amounts.performItemClick(null, 2, 2);
        transfer.findViewById(R.id.done).performClick();
        Intent send = shadowOf(transfer).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", send.getType());
        assertEquals("1199", send.getStringExtra("address"));
        // Worked body: the number, the letter t and the amount, 76543210 + t + 10.
        assertEquals("76543210t10", send.getStringExtra("sms_body"));
    }

    @Test
    public void aPostpaidLineSendsTheNumberBySmsAndOtherTariffsAreSentBack() {
        signIn("nour.khoury", "Olive!7788");
        Activity transfer = open(home(), R.id.menu_credit_transfer).get();
        // The terms arrive from the server; on this screen contactName holds the per-transfer fee,
        // so the wait is for its text.
        await("no terms came", () -> text(transfer, R.id.contactName).length() > 0);
        assertEquals("$2 per transfer", text(transfer, R.id.contactName));
        assertEquals("Send the number to transfer $2 to; the amount is added to your bill.", text(transfer, R.id.msg));
        // An empty number gets its own message rather than the fill-in-all-fields one.
        assertEquals("Please enter a phone number.", message(transfer, R.id.done));

        ((EditText) transfer.findViewById(R.id.contactNumber)).setText("70123456");
        transfer.findViewById(R.id.done).performClick();
        Intent send = shadowOf(transfer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("1155", send.getStringExtra("address"));
        // The body is the number alone, since the transfer is the fixed $2 named in the terms.
        assertEquals("70123456", send.getStringExtra("sms_body"));

        // A data line is sent back with 104, a prepaid one with 102.
        UserProfile.getInstance().tariff = "postdata";
        // Built directly, under the tariff just set in memory.
        Activity data = Robolectric.buildActivity(CreditTransferPostActivity.class).setup().get();
        assertTrue(data.isFinishing());
        assertEquals(104, shadowOf(data).getResultCode());
        // Switches to the prepaid account so the same screen sees a prepaid tariff.
        UserProfile.getInstance().clear(context);
        signIn("rami.haddad", "Cedar#2024");
        Activity prepaid = Robolectric.buildActivity(CreditTransferPostActivity.class).setup().get();
        // Only the result code is checked for the prepaid case.
        assertEquals(102, shadowOf(prepaid).getResultCode());
    }

    /**
     * A new home per call, so its entries reflect the profile signed in at that moment.
     */
    private static TestActivity home() {
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    /** Taps the view and sets up the screen it started. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Activity from, int id) {
        // performClick runs the listener at once, so the started intent can be read right after.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Every screen started here is an Activity, hence the unchecked cast; setup() runs
            // create, start and resume with the started intent.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an assertion, so callers need declare no checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
