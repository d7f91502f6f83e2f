package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Free SMS: the count and limits from the server, sending to typed and picked numbers, the
 * refusals; the home-screen widget; the history of what was sent, and hiding a message.
 */
public class SmsTest extends ServerTestBase {

    /** The dialog the app showed last (its dialogs are AndroidX ones, built by HtmlAlertDialog). */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog the app showed last. */
    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.ad_detail_text)).getText().toString();
    }

    private SmsActivity openSms() {
        signIn("rami.haddad", "Cedar#2024");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_free_sms).performClick();
        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("no count came", () -> text(sms, R.id.tvSmsLeft).equals("5"));
        return sms;
    }

    private static void type(SmsActivity sms, String number, String message) {
        ((EditText) sms.findViewById(R.id.smsNumberEditText)).setText(number);
        ((EditText) sms.findViewById(R.id.smsMsgEditText)).setText(message);
    }

    @Test
    public void freeSmsTakesTheServersLimitsAndEachSendLowersTheCount() {
        SmsActivity sms = openSms();
        // The server's limits: 150 Latin characters, 60 once the text holds Arabic.
        type(sms, "", "a".repeat(200));
        assertEquals(150, ((EditText) sms.findViewById(R.id.smsMsgEditText)).length());
        assertEquals("0", text(sms, R.id.txtCharCounter));
        // Arabic typed after a Latin text already past the Arabic limit is refused.
        type(sms, "", "a".repeat(100));
        ((EditText) sms.findViewById(R.id.smsMsgEditText)).append("م");
        assertEquals("a".repeat(100), text(sms, R.id.smsMsgEditText));
        assertEquals("50", text(sms, R.id.txtCharCounter));
        type(sms, "", "مرحبا");
        assertEquals("55", text(sms, R.id.txtCharCounter));

        type(sms, "71555010", "See you at eight.");
        sms.findViewById(R.id.btnSmsSend).performClick();
        await("the first message was not sent", () -> text(sms, R.id.tvSmsLeft).equals("4"));
        assertEquals("Your message was sent.", dialogText());
        assertEquals("", text(sms, R.id.smsMsgEditText));

        // The second message, to a contact's number and a typed one: two free SMS.
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(TestContacts.class, "com.android.contacts");
        sms.findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(sms).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(sms).receiveResult(pick, SmsActivity.RESULT_OK, new Intent().setData(TestContacts.MAYA));
        ListView numbers = dialog().getListView();
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        type(sms, "76123987", "Happy birthday!");
        sms.findViewById(R.id.btnSmsSend).performClick();
        await("the second message was not sent", () -> text(sms, R.id.tvSmsLeft).equals("2"));

        // No recipient, or no message: refused before anything is sent.
        type(sms, "", "Hello");
        sms.findViewById(R.id.btnSmsSend).performClick();
        assertEquals(sms.getString(R.string.err_credentials), dialogText());
        type(sms, "71555010", "");
        sms.findViewById(R.id.btnSmsSend).performClick();
        assertEquals(sms.getString(R.string.err_credentials), dialogText());
        // The recipients of the refused send stay; the history holds the three messages sent.
        sms.findViewById(R.id.btnLinkHistory).performClick();
        MessageHistoryActivity history = Robolectric.buildActivity(MessageHistoryActivity.class,
                shadowOf(sms).getNextStartedActivityForResult().intent).setup().get();
        LinearLayout rows = history.findViewById(R.id.ad_container);
        await("no history came", () -> rows.getChildCount() == 6);
    }

    @Test
    public void theWidgetOpensFreeSms() {
        int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(FreeSMSWidget.class, R.layout.widget);
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widget).findViewById(R.id.widget_button).performClick();
        assertEquals(SmsActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHistoryListsTheLinesMessagesAndHidingOneDropsIt() {
        SmsActivity sms = openSms();
        sms.findViewById(R.id.btnLinkHistory).performClick();
        Intent opened = shadowOf(sms).getNextStartedActivityForResult().intent;
        ActivityController<MessageHistoryActivity> shown = Robolectric.buildActivity(MessageHistoryActivity.class, opened).setup();
        MessageHistoryActivity history = shown.get();
        LinearLayout rows = history.findViewById(R.id.ad_container);
        await("no history came", () -> rows.getChildCount() == 3);
        assertEquals("02/11/2024\n19:05", ((TextView) rows.getChildAt(1).findViewById(R.id.address_name)).getText().toString());

        rows.getChildAt(1).performClick();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("71555010", text(details, R.id.msgCountry));
        assertEquals("See you at eight.", text(details, R.id.msgStreet));
        details.findViewById(R.id.clearMessage).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the message was not hidden", details::isFinishing);

        // Back on the history: it asks again, and the hidden message is gone.
        shown.pause().resume();
        await("no history came", () -> rows.getChildCount() == 2);
        assertEquals("76123987", ((TextView) rows.getChildAt(1).findViewById(R.id.address_region)).getText().toString());
    }
}
