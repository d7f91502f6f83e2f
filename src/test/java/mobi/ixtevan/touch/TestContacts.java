/*
 * Answers contact queries by the shape of the URI: a phone lookup by number, the picked contact's
 * own row, and any other query as a phone-number query keyed by its first selection argument. Only
 * contact id 7 and the number 71555010 produce rows; every other query returns an empty cursor
 * with the same columns. Inserts, deletes and updates change nothing.
 */
package mobi.ixtevan.touch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The device's contacts, for the tests: one contact, Maya Saad (id 7), whose number is
 * "+961 71 555 010". Answers the picked contact, its phone numbers, and a number's lookup.
 */
public class TestContacts extends ContentProvider {

    static final Uri MAYA = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The match is on a prefix of the URI string, because the lookup appends the number as the
        // URI's last path segment.
        if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
            MatrixCursor names = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getLastPathSegment().equals("71555010"))
                names.addRow(new Object[]{"Maya Saad"});
            return names;
        }
        if (uri.equals(MAYA)) {
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
            contact.addRow(new Object[]{"7"});
            return contact;
        }
        // Any other URI is treated as a phone-number query, and selectionArgs is read without a
        // check, so a query without selection arguments throws here.
        MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER});
        if ("7".equals(selectionArgs[0]))
            phones.addRow(new Object[]{1, "+961 71 555 010"});
        return phones;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
