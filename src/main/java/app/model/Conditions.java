/*
 * Holds a stamp's two texts, its type string and its percentage, and moves it through a Parcel
 * with a null-aware pair of helpers. writeOptional writes an int marker and, for a present stamp,
 * its four fields. readOptional reads the marker and only then builds a Conditions from the data
 * that follows. The two helpers must therefore be used as a pair at the same field position.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.StyledText;

import java.io.Serializable;

/**
 * The stamp of a balance entry or a service: two optional lines of text, a type (its colour) and
 * a usage percentage.
 */
public class Conditions implements Parcelable, Serializable {

    /**
     * Rebuilds a stamp through the Parcel constructor. newArray only allocates an array of nulls.
     */
    public static final Creator<Conditions> CREATOR = new Creator<Conditions>() {
        @Override
        public Conditions createFromParcel(Parcel in) {
            return new Conditions(in);
        }

        @Override
        public Conditions[] newArray(int size) {
            return new Conditions[size];
        }
    };
    private StyledText primary;
    private StyledText secondary;
    private String type;
    /**
     * Stored as given, with no bounds check. A stamp made by the no-arg constructor holds 0.
     */
    private float percentage;

    public Conditions() {
    }

    public Conditions(Parcel in) {
        readFromParcel(in);
    }

    /**
     * 1 then the stamp for a present one, 0 alone for null, as writeOptional writes it.
     */
    public static Conditions readOptional(Parcel in) {
        // Any marker other than 1, not only 0, yields null without reading further.
        return in.readInt() == 1 ? new Conditions(in) : null;
    }

    public static void writeOptional(Parcel dest, int flags, Conditions value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // After the marker 1, writeToParcel appends primary, secondary, the type string and
            // the float, in that order, which is exactly what the Parcel constructor reads back.
            value.writeToParcel(dest, flags);
        }
    }

    public float getPercentage() {
        return percentage;
    }

    public StyledText getPrimary() {
        return primary;
    }

    public StyledText getSecondary() {
        return secondary;
    }

    public String getType() {
        return type;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setPrimary(StyledText primary) {
        this.primary = primary;
    }

    public void setSecondary(StyledText secondary) {
        this.secondary = secondary;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order: primary, secondary, type, percentage.
     */
    public void readFromParcel(Parcel in) {
        primary = StyledText.readOptional(in);
        secondary = StyledText.readOptional(in);
        type = in.readString();
        // readFloat matches writeFloat, so a value such as 62.5 comes back exactly.
        percentage = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StyledText.writeOptional(dest, flags, primary);
        StyledText.writeOptional(dest, flags, secondary);
        dest.writeString(type);
        dest.writeFloat(percentage);
    }
}
