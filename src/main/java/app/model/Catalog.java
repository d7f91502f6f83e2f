/*
 * Named catalog with primary and secondary styled text and a list of CatalogEntry items, parcelled
 * so it can move between Android components. writeToParcel and readFromParcel keep the order
 * primary, secondary, items, name, using optional-value helpers for the text and name and a typed
 * list for the entries.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.ParcelStrings;
import app.widget.StyledText;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Parcelable, Serializable{

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };
    private StyledText primary;
    private StyledText secondary;
    /**
     * Initialized at declaration, so the list already exists when the Parcel constructor hands it
     * to readTypedList; the no-arg constructor then replaces it with another empty list.
     */
    private ArrayList<CatalogEntry> items = new ArrayList<>();
    private String name;

    public Catalog() {
        items = new ArrayList<>();
    }

    public void addItem(CatalogEntry item) {
        items.add(item);
    }

    public String getName() { return name; }

    public StyledText getSecondary() {
        return secondary;
    }

    /**
     * Returns the live list, so changes made by callers alter the catalog itself.
     */
    public ArrayList<CatalogEntry> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StyledText getPrimary() {
        return primary;
    }

    public Catalog(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        primary = StyledText.readOptional(in);
        secondary = StyledText.readOptional(in);
        in.readTypedList(items, CatalogEntry.CREATOR);
        name = ParcelStrings.readNullableString(in);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondary(StyledText secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(StyledText primary) {
        this.primary = primary;
    }

    @Override
    public String toString() {
        // Falls back to an empty string when primary is null, so a catalog without primary text
        // still prints.
        return primary != null ? getPrimary().getText() : "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StyledText.writeOptional(dest, flags, primary);
        StyledText.writeOptional(dest, flags, secondary);
        dest.writeTypedList(items);
        ParcelStrings.writeNullableString(dest, name);
    }
}
