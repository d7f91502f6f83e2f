/*
 * Handles messages and token refreshes from Firebase Cloud Messaging. A data message becomes a
 * view intent carrying a deep link built from its fields. If the message text has the missed-call
 * shape, the message is also saved as a Choice, the widgets are asked to update, and the intent is
 * replaced by one that opens the missed-call screen. In every case one notification is shown with
 * all data fields attached as extras. A new token is either registered or swapped for the stored
 * one, and is then stored.
 */
package mobi.ixtevan.touch.push;

import notifications.NotificationHelper;
import app.push.PushRegistrar;

import app.model.Choice;
import app.widget.PrefsHelper;
import app.widget.WidgetProvider;

import mobi.ixtevan.touch.MCSMSNotificationActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class FCMPushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data payload is read, and a missing key gives a null value.
        Map<String, String> data = remoteMessage.getData();
        String alert = data.get("message");
        String sectionId = data.get("t");
        String typeId = data.get("id");
        String notificationId = data.get("notification_id");

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("carrierapp");
        uriBuilder.authority("carrier.example");
        // The link carries the section's code, which DeepLinkingActivity and home decode.
        uriBuilder.appendQueryParameter("section", sectionId);
        uriBuilder.appendQueryParameter("typeid", typeId);
        uriBuilder.appendQueryParameter("notificationid", notificationId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());

        // A missed-call message, in the label form the missed-call widget reads, joins the
        // widget's list and the widgets are told; its notification opens the calls that came.
        if (alert != null && alert.matches(".*\\[\\d+\\].*from \\+?\\d+ - .{12}.+ at .+")) {
            // The pattern needs a bracketed number, then "from" with an optional plus and digits,
            // then " - ", at least 13 more characters, " at " and some trailing text; matches()
            // tests the whole string.
            Choice missedCall = new Choice();
            // String.valueOf turns a missing notification_id into the text "null" rather than a
            // null code.
            missedCall.code = String.valueOf(notificationId);
            missedCall.label = alert;
            PrefsHelper.addMcsm(this, missedCall);
            sendBroadcast(new Intent("mobi.ixtevan.touch.UPDATE_WIDGET", null, this, WidgetProvider.class));
            intent = new Intent(this, MCSMSNotificationActivity.class);
            intent.putExtra("msgs", new ArrayList<Choice>(Collections.singletonList(missedCall)));
        }

        // Every data key is copied as a string extra, so the notification carries the full payload
        // whichever intent it opens.
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> extra : data.entrySet()) {
            extras.putString(extra.getKey(), extra.getValue());
        }

        NotificationHelper.getInstance(this).show(alert, true, this, null, extras, intent);
    }

    @Override
    public void onNewToken(String newToken) {
        // An absent or empty stored token leads to a fresh registration; otherwise updateToken
        // receives both the new and the old token.
        String oldToken = PrefsHelper.getOldPushToken(this);
        if(oldToken == null || oldToken.isEmpty()) {
            PushRegistrar.register(this, newToken);
        } else {
            PushRegistrar.updateToken(this, newToken, oldToken);
        }
        // Saved after either branch, so the next refresh takes the update path with this token as
        // the old one.
        PrefsHelper.setOldPushToken(this, newToken);
    }
}
