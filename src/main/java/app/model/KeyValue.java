/*
 * A string key paired with a string value, parcelled as two plain strings with the key first;
 * readFromParcel must read them back in that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValue implements Parcelable {
    public static final Parcelable.Creator<KeyValue> CREATOR = new Parcelable.Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel source) {
            return new KeyValue(source);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
    private String key;

    private String value;

    /**
     * Both start empty rather than null; the setters and the parcel can still bring in null.
     */
    public KeyValue() {
        key = "";
        value = "";
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    /**
     * Rebuilds from a parcel without running the no-arg constructor, so the fields come only from
     * the parcel.
     */
    public KeyValue(Parcel in) {
        readFromParcel(in);
    }
}
