/*
 * Drives the missed-call path end to end: a push data message carrying a missed-call label goes to
 * the push service, which stores the call, posts a notification and updates the home-screen
 * widget. The test then reads the widget's rows through the list service's factory, taps a row's
 * call action, opens the notification's activity to text back, and clears the list through a
 * confirmation dialog. The widget id, the row factory and the widget's shown view are created once
 * and reused across these steps, so the assertions depend on their order.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.widget.PrefsHelper;
import app.widget.WidgetProvider;
import app.widget.WidgetService;
import mobi.ixtevan.touch.push.FCMPushService;

/**
 * The missed-call widget: a missed call that arrives is listed with call and SMS actions, and
 * Clear empties the list.
 */
public class MissedCallsTest extends ServerTestBase {

    @Test
    public void aMissedCallThatArrivesIsListedWithItsActionsAndClearEmptiesTheList() throws Exception {
        // The row and dialog show a contact name looked up by number, which needs this permission
        // and the test contacts provider registered on the contacts authority next.
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(TestContacts.class, "com.android.contacts");
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // createWidget binds one instance of the provider with this layout and returns its id,
        // which the service intent and every later view lookup use.
        int widget = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widgetlayout);
        // With nothing stored, the empty placeholder is visible.
        assertEquals(View.VISIBLE, shadowOf(widgets).getViewFor(widget).findViewById(R.id.emptyViewHolder).getVisibility());
        Intent bind = new Intent(context, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        // The factory is taken once, here; it rereads the stored calls only when onDataSetChanged
        // is called, so its count stays 0 until then.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class).onGetViewFactory(bind);
        assertEquals(0, rows.getCount());

        // The label carries the count, number, call type and time that the assertions below split
        // out: count 2 gives "2 calls", type and time give "voice call - 14:05 12/11".
        String label = "You have [2] missed calls from 71555010 - Last missed voice call at 14:05 12/11";
        // Built like a real data message: the label under "message" and the notification id under
        // "notification_id".
        Robolectric.setupService(FCMPushService.class).onMessageReceived(
                new RemoteMessage.Builder("app").addData("message", label).addData("notification_id", "31").build());
        // Work the service posts to the main looper, such as the widget update, runs only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = shadowOf(widgets).getViewFor(widget);
        // One stored call hides the placeholder.
        assertEquals(View.GONE, shown.findViewById(R.id.emptyViewHolder).getVisibility());

        // The widget's rows, as its host has them from the list service when told of a change.
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        RemoteViews rowViews = rows.getViewAt(0);
        // Set before apply so the row's click actions are inflated as list-child fill-in intents,
        // which take their pending intent from the enclosing list's template.
        rowViews.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View row = rowViews.apply(context, new FrameLayout(context));
        assertEquals("Maya Saad", ((TextView) row.findViewById(R.id.contactName)).getText().toString());
        assertEquals("2 calls", ((TextView) row.findViewById(R.id.callCount)).getText().toString());
        assertEquals("voice call - 14:05 12/11", ((TextView) row.findViewById(R.id.callInfo)).getText().toString());
        // Tapped in the host's list: the list's template, filled in by the action.
        ListView list = shown.findViewById(R.id.list);
        // The adapter hands back the same inflated row for any position, making the row a child of
        // the widget's list so its fill-in intent finds that template.
        list.setAdapter(new ArrayAdapter<View>(context, 0, Collections.singletonList(row)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row;
            }
        });
        // Measure and layout attach the row to the list; a click on a row outside the list has no
        // template to fill in.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        row.findViewById(R.id.callAction).performClick();
        Intent call = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call action dials the number from the label with a "tel:" prefix.
        assertEquals("tel:71555010", call.getDataString());

        // Its notification opens the calls that came, to call back or text.
        Intent opened = shadowOf(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0)
                .contentIntent).getSavedIntent();
        // The notification's pending intent keeps the intent it wraps; launching it opens the
        // activity, which lists the calls in a dialog.
        MCSMSNotificationActivity came = Robolectric.buildActivity(MCSMSNotificationActivity.class, opened).setup().get();
        ListView calls = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        View entry = calls.getAdapter().getView(0, null, calls);
        // The dialog entry repeats the label with the contact name in parentheses after the
        // number.
        assertEquals("You have [2] missed calls from 71555010 (Maya Saad) - Last missed voice call at 14:05 12/11",
                ((TextView) entry.findViewById(R.id.nameTv)).getText().toString());
        entry.findViewById(R.id.smsBtn).performClick();
        // The SMS action is started by the activity, so it is read from the activity's shadow, not
        // the context's.
        assertEquals("sms:71555010", shadowOf(came).getNextStartedActivity().getDataString());

        // Clear, confirmed: the list is empty again.
        shown.findViewById(R.id.clearButton).performClick();
        // The clear click's posted work runs on idle and starts the activity with the clear
        // intent, which asks for confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        Intent clear = shadowOf(context).getNextStartedActivity();
        Robolectric.buildActivity(MCSMSNotificationActivity.class, clear).setup();
        // The positive button confirms the clear.
        SmsTest.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the stored calls and the widget are checked, since the widget shows the placeholder
        // only after it is updated from the emptied store.
        assertTrue(PrefsHelper.getMcsms(context).isEmpty());
        assertEquals(View.VISIBLE, shadowOf(widgets).getViewFor(widget).findViewById(R.id.emptyViewHolder).getVisibility());
    }
}
