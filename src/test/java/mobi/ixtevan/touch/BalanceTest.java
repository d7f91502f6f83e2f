/*
 * Checks the balance and billing screens by starting them the way home does, waiting with await
 * for each server reply to reach the views, and reading rows by child index. A download is
 * completed by running the DownloadService Intent the screen started and reading the file saved in
 * Downloads. The widget is driven through ShadowAppWidgetManager and its RemoteViewsService
 * factory. The helpers at the end locate the first card, its entries, an invoice page and a
 * dialog's text.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.network.ApiEndpoints;
import app.widget.UserProfile;
import mobi.ixtevan.touch.util.BalanceWidgetService;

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
        // The first card's content holds the line's three balance rows in order.
        LinearLayout rows = entries(balance);
        assertEquals(3, rows.getChildCount());
        View data = rows.getChildAt(1);
        assertEquals("Data", text(data, R.id.balance_one_title));
        // 6144 MB left is 10240 MB minus the 4096 MB used, as the subtitle states.
        assertEquals("6144 MB", text(data, R.id.balance_one_val));
        assertEquals("2024-12-31", text(data, R.id.balance_two_val));
        assertEquals("Used 4096 MB of 10240 MB", text(data, R.id.balance_one_subtitle).trim());
        // At 40% used this bundle shows the green divider; the nearly used bundle in the next test
        // shows yellow.
        assertEquals(View.VISIBLE, data.findViewById(R.id.green_divider).getVisibility());
        assertEquals("90714426", text(balance, R.id.amount));
        // This line's payment type offers paying the bill and the invoice history, but not paying
        // in advance.
        assertEquals(View.VISIBLE, balance.findViewById(R.id.pay_bill_btn).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.advance_payment_btn).getVisibility());
        assertEquals(View.VISIBLE, balance.findViewById(R.id.to_invoice_history_btn).getVisibility());

        // The account's other lines: one paid in advance, one with nothing to pay.
        Spinner lines = balance.findViewById(R.id.spinner1);
        // The spinner lists the account's three lines, and selecting one reloads the first card
        // with that line's balance.
        assertEquals(3, lines.getCount());
        lines.setSelection(1);
        // Waiting on the card's title ensures the buttons checked next belong to the newly
        // selected line.
        await("the line's balance did not come", () -> "Data line".equals(text(card(balance), R.id.title)));
        assertEquals(View.GONE, balance.findViewById(R.id.pay_bill_btn).getVisibility());
        assertEquals(View.VISIBLE, balance.findViewById(R.id.advance_payment_btn).getVisibility());
        lines.setSelection(2);
        await("the line's balance did not come", () -> "Company line".equals(text(card(balance), R.id.title)));
        assertEquals(View.GONE, balance.findViewById(R.id.pay_bill_btn).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.advance_payment_btn).getVisibility());
    }

    @Test
    public void withTheServerUnreachableTheBalanceShowsItsErrorAndTryAgainLoadsIt() throws Exception {
        signIn("rami.haddad", "Cedar#2024");
        // The app pointed at a port nothing listens on.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Closing the socket frees the port it was given, so connections to it are refused.
        closed.close();
        // touch.server is the property the app reads its server root from; it is set back below,
        // before trying again.
        System.setProperty("touch.server", "http://127.0.0.1:" + closed.getLocalPort());
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        await("no failure came", () -> balance.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        // While the error shows, the details area stays hidden.
        assertEquals(View.GONE, balance.findViewById(R.id.details1).getVisibility());

        System.setProperty("touch.server", server.getRoot());
        // Try again repeats the request, now to the working server.
        balance.findViewById(R.id.button_try_again).performClick();
        await("no balance came", () -> card(balance) != null);
        assertEquals(View.GONE, balance.findViewById(R.id.error).getVisibility());
        // A prepaid line: its one number.
        assertEquals("70123456", text(balance, R.id.number));
        // Its data bundle nearly used: the yellow gauge.
        LinearLayout bundles = ((LinearLayout) balance.findViewById(R.id.subscribers)).getChildAt(1).findViewById(R.id.content);
        // 1748 of 2048 MB is about 85% used, shown by the yellow divider. The green one is
        // INVISIBLE, so it keeps its space while hidden.
        assertEquals("Used 1748 MB of 2048 MB", text(bundles.getChildAt(1), R.id.balance_one_subtitle).trim());
        assertEquals(View.VISIBLE, bundles.getChildAt(1).findViewById(R.id.yellow_divider).getVisibility());
        assertEquals(View.INVISIBLE, bundles.getChildAt(1).findViewById(R.id.green_divider).getVisibility());
    }

    @Test
    public void aPreferredNumberAddedOrChangedFromTheBalanceIsShownThere() {
        signIn("nour.khoury", "Olive!7788");
        // The controller is kept so the screen can be paused and resumed, which reloads the
        // balance after each change.
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = controller.get();
        await("no balance came", () -> card(balance) != null);
        // The third entry of the first card is the preferred numbers row: the first slot holds a
        // number, and the second shows its placeholder label.
        View friends = entries(balance).getChildAt(2);
        assertEquals("70111222", text(friends, R.id.text_number_one));
        assertEquals("Preferred number", text(friends, R.id.text_number_two));

        // The free second slot: no number is asked for, one that is not one is refused with the
        // server's reason.
        friends.findViewById(R.id.img_more_two).performClick();
        // manage checks that number_index names slot 2 and builds the screen from that Intent.
        ManagePreferredNumberActivity add = manage(balance, 2);
        assertEquals(add.getString(R.string.add_preferred_number), text(add, R.id.header2));
        // An empty number is refused by the screen itself.
        submit(add, "");
        assertEquals("Please enter your preferred number.", dialogText());
        // A four-digit number reaches the server, and its reason is shown. dialogText does not
        // wait, so the check is polled.
        submit(add, "7011");
        await("no refusal came", () -> dialogText().equals("Please enter a valid 8-digit number other than your own."));
        assertFalse(add.isFinishing());
        // A number typed with spaces is accepted, and the reloaded balance shows it without them.
        submit(add, "70 999 888");
        await("the number was not added", add::isFinishing);

        // Pausing and resuming makes the balance fetch again.
        controller.pause().resume();
        await("the balance was not reloaded", () -> text(entries(balance).getChildAt(2), R.id.text_number_two).equals("70999888"));
        friends = entries(balance).getChildAt(2);
        // The number added to the second slot is shown under the name Preferred number 2.
        assertEquals("Preferred number 2", text(friends, R.id.text_number_two_name));

        // Tapping the filled first slot opens the same screen for editing instead of adding.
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
        // Tapping the card opens usage for the line chosen in the spinner, passed as
        // selected_subscriber.
        card(balance).performClick();
        Intent intent = shadowOf(balance).getNextStartedActivity();
        assertEquals("71987655", intent.getStringExtra("selected_subscriber"));
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, intent).setup().get();
        LinearLayout groups = usage.findViewById(R.id.container);
        await("no usage came", () -> groups.getChildCount() > 0);
        // The line has one usage group, and its text lines come in order.
        assertEquals(1, groups.getChildCount());
        LinearLayout lines = groups.getChildAt(0).findViewById(R.id.text);
        assertEquals("Data left: 4096 MB", line(lines, 0));
        // 4096 MB left is 5120 MB minus the 1024 MB used.
        assertEquals("Used: 1024 MB of 5120 MB", line(lines, 1));

        // Pulled down, the layout hands the pull to the screen's listener, which fetches again.
        groups.removeAllViews();
        // SwipeRefreshLayout keeps its listener in a private field, so reflection fetches the one
        // usage registered and calls it the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(usage.findViewById(R.id.swiperefresh))).onRefresh();
        // The container was emptied before the pull, so one group again means the usage was
        // fetched and drawn anew.
        await("the usage was not fetched again", () -> groups.getChildCount() == 1);
    }

    @Test
    public void theInvoiceHistoryPagesThroughTheInvoicesAndSavesTheChosenOnesPdfToOpen() throws Exception {
        signIn("nour.khoury", "Olive!7788");
        BalanceActivity balance = openBalance();
        balance.findViewById(R.id.to_invoice_history_btn).performClick();
        BalanceInvoiceHistoryActivity history = Robolectric.buildActivity(BalanceInvoiceHistoryActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        ViewPager pager = history.findViewById(R.id.ftl_pager);
        // The adapter is set only once the invoices arrive.
        await("no invoices came", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // page matches the invoice number against each page's bill_item_status text.
        View newest = page(pager, "INV-241130");
        assertEquals("30-Nov-24", text(newest, R.id.bill_item_duedate));
        assertEquals("$38.50", text(newest.findViewById(R.id.current_total_row), R.id.value_column_2));
        assertEquals("$3.00", text(newest.findViewById(R.id.others_row), R.id.total_column));
        View due = newest.findViewById(R.id.due_total_row);
        // The due row holds the dollar total, trimmed of padding, and its LBP value.
        assertEquals("$42.51", text(due, R.id.total_column).trim());
        assertEquals("3,804,645", text(due, R.id.value));

        // The next page chosen, its PDF is saved (no storage permission is asked for since Android 11),
        // then offered to a viewer.
        pager.setCurrentItem(1);
        history.findViewById(R.id.invoiceDownloadIcon).performClick();
        assertNull(shadowOf(history).getLastRequestedPermission());
        Intent viewer = download(history);
        // The viewer gets a content URI from the FileProvider, named after the invoice on the
        // chosen page.
        assertEquals("content://mobi.ixtevan.touch.BalanceInvoiceHistoryActivity/downloads/invoice-INV-241031.pdf", viewer.getDataString());
        // PDF string literals sit in parentheses, with inner parentheses backslash-escaped, so the
        // raw file text contains this exact sequence.
        assertTrue(saved("invoice-INV-241031.pdf").contains("(Total: $41.68 \\(LBP 3,730,360\\))"));
    }

    @Test
    public void payMyBillShowsWhatIsDueAndOpensThePaymentPageOnceTheTermsAreAccepted() {
        signIn("nour.khoury", "Olive!7788");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Home's pay bill entry starts PayBillActivity, which is built from that Intent.
        home.findViewById(R.id.menu_pay_bill).performClick();
        PayBillActivity pay = Robolectric.buildActivity(PayBillActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits for the invoice number, then reads the amounts that came in the same reply.
        await("no bill came", () -> text(pay, R.id.txtInvoiceNumberValue).equals("INV-241130"));
        assertEquals("$42.51", text(pay, R.id.txtBalanceValue));
        assertEquals("$42.51", text(pay, R.id.txtUnbilledValue));
        assertEquals("(LBP 3,804,645)", text(pay, R.id.txtUnbilledDescValue));

        pay.findViewById(R.id.billPaymentTerms).performClick();
        // The terms link opens the URL that ApiEndpoints gives for the bill payment terms.
        assertEquals(ApiEndpoints.getBillPaymentTermsUrl(), shadowOf(pay).getNextStartedActivity().getDataString());
        pay.findViewById(R.id.paySubmitButton).performClick();
        // Submitting before accepting the terms shows the terms refusal.
        assertEquals("Please agree to the terms and conditions.", dialogText());

        pay.findViewById(R.id.acceptTermsButton).performClick();
        pay.findViewById(R.id.lbpCurrencyButton).performClick();
        // Submitting in LBP asks for confirmation, which the dialog's positive button gives.
        pay.findViewById(R.id.paySubmitButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The payment page opens as an ACTION_VIEW Intent on the server's checkout page carrying a
        // reference.
        Intent page = awaitStarted(pay);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith(server.getRoot() + "/pay/checkout.html?ref="));
    }

    @Test
    public void anAdvancePaymentFromTheBalanceOrItsSectionOpensThePaymentPage() {
        signIn("nour.khoury", "Olive!7788");
        BalanceActivity balance = openBalance();
        ((Spinner) balance.findViewById(R.id.spinner1)).setSelection(1);
        // The advance button shows only for the second line, so the test waits for it after
        // selecting that line.
        await("the line's balance did not come", () -> balance.findViewById(R.id.advance_payment_btn).getVisibility() == View.VISIBLE);
        balance.findViewById(R.id.advance_payment_btn).performClick();
        AdvancePaymentActivity advance = Robolectric.buildActivity(AdvancePaymentActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        advance.findViewById(R.id.advance_submit).performClick();
        // dialogText reads without waiting, so the main looper is idled to let the empty-amount
        // dialog show first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(advance.getString(R.string.advance_payment_empty), dialogText());
        ((EditText) advance.findViewById(R.id.advance_amount)).setText("25");
        advance.findViewById(R.id.advance_submit).performClick();
        assertTrue(awaitStarted(advance).getDataString().startsWith(server.getRoot() + "/pay/checkout.html?ref="));

        // Home built from the deep link for "ap" starts the advance payment screen.
        TestActivity home = Robolectric.buildActivity(TestActivity.class, deepLink("ap")).setup().get();
        assertEquals(AdvancePaymentActivity.class, started(home));
    }

    @Test
    public void thePaymentsHistoryListsThePaymentsAndAReceiptIsSavedAsAPdfToOpen() throws Exception {
        signIn("nour.khoury", "Olive!7788");
        // Built without an Intent, only to reach its payments history button.
        PayBillActivity pay = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        pay.findViewById(R.id.paymentsHistoryButton).performClick();
        PaymentsListActivity list = Robolectric.buildActivity(PaymentsListActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        ListView payments = list.findViewById(R.id.paymentsList);
        await("no payments came", () -> payments.getAdapter() != null);
        assertEquals(2, payments.getAdapter().getCount());
        // getView builds the first row directly, without the list laying it out.
        View newest = payments.getAdapter().getView(0, null, payments);
        assertEquals("Bill payment", text(newest, R.id.size_label));
        assertEquals("$41.68", text(newest, R.id.size_value));

        // The row click starts the details screen for a result.
        payments.performItemClick(newest, 0, 0);
        PaymentDetailsActivity details = Robolectric.buildActivity(PaymentDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("R-881977", text(details.findViewById(R.id.detailsReceiptNumber), R.id.content));
        assertEquals("C-4471902", text(details.findViewById(R.id.detailsContractNumber), R.id.content));
        assertEquals("Invoice INV-241031", text(details.findViewById(R.id.payment_details_payment_param1), R.id.big_content));

        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        details.findViewById(R.id.payment_details_download_button).performClick();
        Intent viewer = download(details);
        // The receipt is shared through the same FileProvider authority as invoices, named after
        // its receipt number.
        assertEquals("content://mobi.ixtevan.touch.BalanceInvoiceHistoryActivity/downloads/payment-R-881977.pdf", viewer.getDataString());
        // The viewer Intent carries the PDF type together with the URI.
        assertEquals("application/pdf", viewer.getType());
        assertTrue(saved("payment-R-881977.pdf").contains("(Paid: $41.68)"));
    }

    @Test
    @Config(shadows = ProviderUpdatesShadow.class)
    public void theWidgetShowsTheBalancesPagesThroughThemAndAfterSignOutShowsTheSignedOutState() {
        signIn("rami.haddad", "Cedar#2024");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget inflates balance_widget and runs its update; widget_root fills once the
        // balances arrive.
        int id = widgets.createWidget(BalanceWidget.class, R.layout.balance_widget);
        View widget = widgets.getViewFor(id);
        ViewGroup shown = widget.findViewById(R.id.widget_root);
        await("no balance came", () -> shown.getChildCount() > 0);
        assertEquals("Credit", text(shown, R.id.title));
        // The right arrow steps to the next balance, and idling the main looper lets that update
        // finish.
        widget.findViewById(R.id.open_widget_right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Minutes", text(shown, R.id.title));
        // Back past the first balance comes the last.
        widget.findViewById(R.id.open_widget_left_arrow).performClick();
        // From Minutes, two steps back pass Credit and wrap around to the last balance, Data.
        widget.findViewById(R.id.open_widget_left_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data", text(shown, R.id.title));

        // The list of all the sub-balances, its rows from the widget's service.
        ServiceInfo service = context.getPackageManager().resolveService(
                new Intent(context, BalanceWidgetService.class), 0).serviceInfo;
        // The service requires BIND_REMOTEVIEWS, a permission that only the system holds, to bind
        // it.
        assertEquals(Manifest.permission.BIND_REMOTEVIEWS, service.permission);
        // The factory is built for this widget id, and onDataSetChanged loads its rows before they
        // are counted.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(BalanceWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        rows.onDataSetChanged();
        assertEquals(3, rows.getCount());
        // The third row, at index 2, is Data, matching the wrap-around above.
        assertEquals("Data", text(rows.getViewAt(2).apply(context, shown), R.id.title));

        // Signed out, the next update shows the signed-out state and keeps no balance to page.
        UserProfile.loadInstance(context).clear(context);
        // An explicit update broadcast for this id redraws the widget now that no user is signed
        // in.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, BalanceWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.login_error).getVisibility());
        // The balance area is INVISIBLE, hidden but keeping its space.
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.balance_spinner_container).getVisibility());
        widget.findViewById(R.id.open_widget_right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no balances kept, paging adds nothing to the shown area.
        assertEquals(0, shown.getChildCount());
        // Reloaded, the factory finds no rows either.
        rows.onDataSetChanged();
        assertEquals(0, rows.getCount());
    }

    /** The page of the invoice with that number. */
    private static View page(ViewPager pager, String invoice) {
        // Only pages the pager has already created as child views are searched, so the invoice's
        // page must be one of them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.bill_item_status).equals(invoice)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + invoice);
    }

    /**
     * Runs the download the screen handed DownloadService, and gives the Intent the screen then
     * offered a PDF viewer.
     */
    private static Intent download(Activity screen) throws Exception {
        // As on a device, the public Downloads folder is in the external storage the FileProvider
        // shares from (the host keeps the two apart), and the provider reads its roots again.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // FileProvider caches its path roots in the static sCache map; clearing it makes the
        // provider read them again against the new storage directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the file is saved before the
        // chooser is awaited.
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
        Intent chooser = awaitStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the viewer Intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The text of a file saved in the Downloads folder. */
    private static String saved(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // The bytes are read as US-ASCII, which keeps the PDF's literal text searchable.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
    }

    private static String dialogText() {
        // Reads the latest dialog at once, without waiting or dismissing, so callers wait or idle
        // the looper first.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ad_detail_text)).getText().toString();
    }

    /** The manage screen the balance opened for the slot. */
    private static ManagePreferredNumberActivity manage(BalanceActivity balance, int slot) {
        Intent intent = shadowOf(balance).getNextStartedActivityForResult().intent;
        // getIntExtra gives 0 when number_index is missing, and 0 matches neither slot these tests
        // ask for.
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
        // The subscribers layout gets its first card only when the balance reply arrives.
        await("no balance came", () -> ((LinearLayout) balance.findViewById(R.id.subscribers)).getChildCount() > 0);
        return balance;
    }

    private static View card(BalanceActivity balance) {
        // Null until the first card is added, which the callers' awaits rely on.
        return ((LinearLayout) balance.findViewById(R.id.subscribers)).getChildAt(0);
    }

    /** The balances of the first card. */
    private static LinearLayout entries(BalanceActivity balance) {
        return card(balance).findViewById(R.id.content);
    }

    private static String line(LinearLayout lines, int index) {
        // trim drops the spaces padding each line's text.
        return ((TextView) lines.getChildAt(index)).getText().toString().trim();
    }
}
