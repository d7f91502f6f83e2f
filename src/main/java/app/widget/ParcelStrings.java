package app.widget;

import android.os.Parcel;

/**
 * Strings that may be null, written to a Parcel as int 1 followed by the string, or int 0 alone
 * for null; readNullableString reverses it.
 */
public final class ParcelStrings {

    private ParcelStrings() {
    }

    public static String readNullableString(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static void writeNullableString(Parcel dest, String value) {
        if (value != null) {
            dest.writeInt(1);
            dest.writeString(value);
        } else
            dest.writeInt(0);
    }
}
