package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Balance and bills as the app reaches them from home: the balance of each line, its preferred
 * numbers, usage, invoices, paying a bill or in advance, payments and their receipts, and the
 * home-screen balance widget, with the server replacement answering.
 */
public class BalanceTest extends ServerTestBase {

    @Test
    public void theBalanceShowsEachLinesGroupsGaugesAndThePayButtonsItsPaymentAllows() {
        signIn("nour.khoury", "Olive!7788");
        BalanceActivity balance = openBalance();
        LinearLayout rows = entries(balance);
        assertEquals(3, rows.getChildCount());
        View data = rows.getChildAt(1);
        assertEquals("Data", text(data, R.id.balance_one_title));
        assertEquals("6144 MB", text(data, R.id.balance_one_val));
        assertEquals("2024-12-31", text(data, R.id.balance_two_val));
        assertEquals("Used 4096 MB of 10240 MB", text(data, R.id.balance_one_subtitle));
        assertEquals(View.VISIBLE, data.findViewById(R.id.green_divider).getVisibility());
        assertEquals("90714426", text(balance, R.id.amount));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.pay_bill_btn).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.advance_payment_btn).getVisibility());
        assertEquals(View.VISIBLE, balance.findViewById(R.id.to_invoice_history_btn).getVisibility());

        // The account's other lines: one paid in advance, one with nothing to pay.
        Spinner lines = balance.findViewById(R.id.spinner1);
        assertEquals(3, lines.getCount());
        lines.setSelection(1);
        await("the line's balance did not come", () -> "Data line".equals(text(card(balance), R.id.title)));
        assertEquals(View.GONE, balance.findViewById(R.id.pay_bill_btn).getVisibility());
        assertEquals(View.VISIBLE, balance.findViewById(R.id.advance_payment_btn).getVisibility());
        lines.setSelection(2);
        await("the line's balance did not come", () -> "Company line".equals(text(card(balance), R.id.title)));
        assertEquals(View.GONE, balance.findViewById(R.id.pay_bill_btn).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.advance_payment_btn).getVisibility());
    }

    @Test
    public void aPreferredNumberAddedOrChangedFromTheBalanceIsShownThere() {
        signIn("nour.khoury", "Olive!7788");
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = controller.get();
        await("no balance came", () -> card(balance) != null);
        View friends = entries(balance).getChildAt(2);
        assertEquals("70111222", text(friends, R.id.text_number_one));
        assertEquals("Preferred number", text(friends, R.id.text_number_two));

        // The free second slot: a number that is not one is refused with the server's reason.
        friends.findViewById(R.id.img_more_two).performClick();
        ManagePreferredNumberActivity add = manage(balance, 2);
        assertEquals(add.getString(R.string.add_preferred_number), text(add, R.id.header2));
        submit(add, "7011");
        await("no refusal came", () -> ShadowDialog.getLatestDialog() != null);
        assertFalse(add.isFinishing());
        submit(add, "70 999 888");
        await("the number was not added", add::isFinishing);

        controller.pause().resume();
        await("the balance was not reloaded", () -> text(entries(balance).getChildAt(2), R.id.text_number_two).equals("70999888"));
        friends = entries(balance).getChildAt(2);
        assertEquals("Preferred number 2", text(friends, R.id.text_number_two_name));

        friends.findViewById(R.id.img_more_one).performClick();
        ManagePreferredNumberActivity change = manage(balance, 1);
        assertEquals(change.getString(R.string.edit_preferred_number), text(change, R.id.header2));
        submit(change, "70555444");
        await("the number was not changed", change::isFinishing);
        controller.pause().resume();
        await("the balance was not reloaded", () -> text(entries(balance).getChildAt(2), R.id.text_number_one).equals("70555444"));
    }

    @Test
    public void theUsageOfTheSelectedLineOpensFromItsCardGroupedAndPullsToRefresh() throws Exception {
        signIn("nour.khoury", "Olive!7788");
        BalanceActivity balance = openBalance();
        ((Spinner) balance.findViewById(R.id.spinner1)).setSelection(1);
        await("the line's balance did not come", () -> "Data line".equals(text(card(balance), R.id.title)));
        card(balance).performClick();
        Intent intent = shadowOf(balance).getNextStartedActivity();
        assertEquals("71987655", intent.getStringExtra("selected_subscriber"));
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, intent).setup().get();
        LinearLayout groups = usage.findViewById(R.id.container);
        await("no usage came", () -> groups.getChildCount() > 0);
        assertEquals(1, groups.getChildCount());
        LinearLayout lines = groups.getChildAt(0).findViewById(R.id.text);
        assertEquals("Data left: 4096 MB", text(lines, 0));
        assertEquals("Used: 1024 MB of 5120 MB", text(lines, 1));

        // Pulled down, the layout hands the pull to the screen's listener, which fetches again.
        groups.removeAllViews();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(usage.findViewById(R.id.swiperefresh))).onRefresh();
        await("the usage was not fetched again", () -> groups.getChildCount() == 1);
    }

    /** The manage screen the balance opened for the slot. */
    private static ManagePreferredNumberActivity manage(BalanceActivity balance, int slot) {
        Intent intent = shadowOf(balance).getNextStartedActivityForResult().intent;
        assertEquals(slot, intent.getIntExtra("number_index", 0));
        return Robolectric.buildActivity(ManagePreferredNumberActivity.class, intent).setup().get();
    }

    private static void submit(ManagePreferredNumberActivity manage, String number) {
        ((EditText) manage.findViewById(R.id.numberInput)).setText(number);
        manage.findViewById(R.id.submitCF).performClick();
    }

    /** Home's balance entry, and the screen it opens once its balance came. */
    private BalanceActivity openBalance() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_check_balance).performClick();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("no balance came", () -> ((LinearLayout) balance.findViewById(R.id.subscribers)).getChildCount() > 0);
        return balance;
    }

    private static View card(BalanceActivity balance) {
        return ((LinearLayout) balance.findViewById(R.id.subscribers)).getChildAt(0);
    }

    /** The balances of the first card. */
    private static LinearLayout entries(BalanceActivity balance) {
        return card(balance).findViewById(R.id.content);
    }

    private static String text(LinearLayout lines, int index) {
        return ((TextView) lines.getChildAt(index)).getText().toString().trim();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }
}
