package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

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

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }
}
