/*
 * Supplies rows to a collection widget from a list of Choice items, loaded once in the constructor
 * by PrefsHelper.getMcsms. onDataSetChanged is empty, so the list stays as loaded. Each row is
 * parsed from the item's label text: the sender follows "from " up to " - ", the count sits
 * between brackets, and the call type and date come after " - " and " at ". The sender is resolved
 * to contact names and used to build dial and SMS fill-in intents for the row's two buttons.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import app.model.Choice;

import mobi.ixtevan.touch.R;

public class CallLogWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context c;
    private int widgetId;

    ArrayList<Choice> items = new ArrayList<>();

    private String extractSender(String label) {
        // If "from " is missing, indexOf gives -1, so the start becomes index 4. If " - " is not
        // found after the start, substring throws.
        final int fromWordIndex = label.indexOf("from ") + 5;
        final int separatorIndex = label.indexOf(" - ", fromWordIndex);
        return label.substring(fromWordIndex, separatorIndex);
    }

    private String lookupContactName(String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        // The query matches every contact whose number fits the given phone number. Each distinct
        // display name is collected once, in cursor order.
        Cursor cursor = c.getContentResolver().query(uri, null, null, null, null);

        ArrayList<String> nameList = new ArrayList<>();

        while (cursor.moveToNext()) {
            String name = cursor.getString (cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            if (!nameList.contains(name)) {
                nameList.add(name);
            }
        }

        // Two matches, Ann and Bob, give "Ann, Bob"; no match leaves the raw number as the shown
        // name.
        String nameForMultipleContacts = phoneNumber;
        if (nameList.size() > 0) {
            nameForMultipleContacts = nameList.get(0);
            for (int i = 1; i < nameList.size(); i++) {
                nameForMultipleContacts = nameForMultipleContacts + ", " + nameList.get(i);
            }
        }
        cursor.close();
        return nameForMultipleContacts;
    }

    private String formatCallCount(String label) {
        // The count is taken between the first '[' and the first ']'. A label holding "[3]" gives
        // "3 calls", and "[1]" gives "1 call".
        String count = label.substring(label.indexOf("[") + 1, label.indexOf("]"));
        if (count == null) {
            count = "1";
        }
        return count + (count.equals("1") ? " call" : " calls");
    }

    private String formatCallInfo(String label) {
        // The callType text starts 15 characters past the start of " - ": the 3-character
        // separator plus 12 more. The date is everything after " at ".
        final int callTypeStartIndex = label.indexOf(" - ") + 15;
        final int atWordIndex = label.indexOf(" at ");
        final String callType = label.substring(callTypeStartIndex, atWordIndex);
        final String date = label.substring(atWordIndex + 4);
        return callType + " - " + date;
    }

    public CallLogWidgetFactory(Context c, Intent intent) {
        this.c=c;
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // The list replaces the empty default and is read by getCount and getViewAt.
        items = PrefsHelper.getMcsms(c);
    }

    @Override
    public void onCreate() {

    }
    @Override
    public void onDataSetChanged() {
    }
    @Override
    public void onDestroy() {
    }
    @Override
    public int getCount() {
        return(items.size());
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, matching hasStableIds returning true while the list stays
        // unchanged.
        return(position);
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(c.getPackageName(),
                R.layout.row_call_log);

        Choice item = items.get(position);
        final String phoneNumber = extractSender(item.label);
        row.setTextViewText(R.id.contactName, lookupContactName(phoneNumber));
        row.setTextViewText(R.id.callCount, formatCallCount(item.label));
        row.setTextViewText(R.id.callInfo, formatCallInfo(item.label));

        // Fill-in intents only take effect when merged with a pending-intent template set on the
        // collection view.
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));

        row.setOnClickFillInIntent(R.id.callAction, phoneIntent);
        row.setOnClickFillInIntent(R.id.smsAction, smsIntent);


        return(row);
    }
    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the widget host use its default loading view.
        return(null);
    }
    @Override
    public int getViewTypeCount() {
        return(1);
    }
    @Override
    public boolean hasStableIds() {
        return(true);
    }
}
