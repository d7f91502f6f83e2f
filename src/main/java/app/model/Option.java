/*
 * A code and label pair that can be parcelled or serialized; both strings go through the
 * ParcelStrings nullable helpers, code first, and readFromParcel must match that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.ParcelStrings;

import java.io.Serializable;

public class Option implements Parcelable, Serializable {

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
    /**
     * Package-private, so other classes in app.model can set them directly as well as through the
     * two-argument constructor.
     */
    String code;
    String label;

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public void readFromParcel(Parcel in) {
        this.code = ParcelStrings.readNullableString(in);
        this.label = ParcelStrings.readNullableString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelStrings.writeNullableString(dest, this.code);
        ParcelStrings.writeNullableString(dest, this.label);
    }

    public Option() {
    }

    public Option(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Protected, so code outside the package and subclasses rebuilds instances through CREATOR.
     */
    protected Option(Parcel in) {
        readFromParcel(in);
    }
}
