/*
 * Holds an item's title, code, unit and minimum and maximum bounds, and parcels them in the order
 * code, title, unit, minimum, maximum; readFromParcel must keep that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an item in a Basket
 */
public class Item implements Parcelable {

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    private String title;
    private String code;
    /**
     * The measurement unit
     */
    private String unit;
    /**
     * The minimum
     */
    private float minValue;
    /**
     * The maximum
     */
    private float maxValue;

    /**
     * code and unit start empty, title stays null, and both bounds start at 0 until set.
     */
    public Item() {
        code = "";
        unit = "";
    }

    public String getCode() {
        return title;
    }

    public String getTitle() {
        return code;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field, so an instance reused for a second parcel keeps nothing from the
     * first.
     */
    public void readFromParcel(Parcel in) {
        code = in.readString();
        title = in.readString();
        unit = in.readString();
        minValue = in.readFloat();
        maxValue = in.readFloat();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(unit);
        // Floats go out as raw values with no flag, so both bounds are written on every call, even
        // when 0.
        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);
    }

    public Item(Parcel in) {
        readFromParcel(in);
    }
}
