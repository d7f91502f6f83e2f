/*
 * Carries one sub-balance between screens, either as a Parcelable or through Serializable. Fields
 * are filled through the setters after the no-arg constructor, or restored by readFromParcel.
 * readFromParcel must consume the parcel in exactly the order writeToParcel produces it: the type
 * string, six StyledTexts written optionally, the image string, then the stamp and the manage
 * block in the same optional form. Adding, removing or reordering a field means changing both
 * methods together, or every later field is read from the wrong position.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.StyledText;

import java.io.Serializable;

/**
 * One sub-balance of a Catalog: its type, texts, image, stamp and the numbers it manages, with
 * the balance's own title and validity as primary and secondary.
 */
public class CatalogEntry implements Parcelable, Serializable {

    /**
     * Lets the framework rebuild entries from a parcel. newArray only allocates, leaving each slot
     * null.
     */
    public static final Creator<CatalogEntry> CREATOR = new Creator<CatalogEntry>() {
        @Override
        public CatalogEntry createFromParcel(Parcel in) {
            return new CatalogEntry(in);
        }

        @Override
        public CatalogEntry[] newArray(int size) {
            return new CatalogEntry[size];
        }
    };
    private String type;
    private StyledText title;
    private StyledText value;
    private StyledText note;
    private StyledText valid;
    private StyledText primary;
    private StyledText secondary;
    private String image;
    private Conditions stamp;
    private ManageSubBalance manage;

    /**
     * Leaves every field null until the setters run.
     */
    public CatalogEntry() {
    }

    /**
     * Expects the parcel positioned at the start of an entry written by writeToParcel.
     */
    public CatalogEntry(Parcel in) {
        readFromParcel(in);
    }

    public String getImage() {
        return image;
    }

    public ManageSubBalance getManage() {
        return manage;
    }

    public StyledText getNote() {
        return note;
    }

    public StyledText getPrimary() {
        return primary;
    }

    public StyledText getSecondary() {
        return secondary;
    }

    public Conditions getStamp() {
        return stamp;
    }

    public StyledText getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public StyledText getValid() {
        return valid;
    }

    public StyledText getValue() {
        return value;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setManage(ManageSubBalance manage) {
        this.manage = manage;
    }

    public void setNote(StyledText note) {
        this.note = note;
    }

    public void setPrimary(StyledText primary) {
        this.primary = primary;
    }

    public void setSecondary(StyledText secondary) {
        this.secondary = secondary;
    }

    public void setStamp(Conditions stamp) {
        this.stamp = stamp;
    }

    public void setTitle(StyledText title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(StyledText valid) {
        this.valid = valid;
    }

    public void setValue(StyledText value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order.
     */
    public void readFromParcel(Parcel in) {
        type = in.readString();
        title = StyledText.readOptional(in);
        value = StyledText.readOptional(in);
        note = StyledText.readOptional(in);
        valid = StyledText.readOptional(in);
        primary = StyledText.readOptional(in);
        secondary = StyledText.readOptional(in);
        image = in.readString();
        // Conditions.readOptional reads the 0 or 1 marker that writeOptional wrote. For an entry
        // without a stamp only the 0 is present, so manage is read starting at the very next
        // position.
        stamp = Conditions.readOptional(in);
        manage = ManageSubBalance.readOptional(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay the read order in readFromParcel. flags are passed
        // unchanged to the nested writers.
        dest.writeString(type);
        StyledText.writeOptional(dest, flags, title);
        StyledText.writeOptional(dest, flags, value);
        StyledText.writeOptional(dest, flags, note);
        StyledText.writeOptional(dest, flags, valid);
        StyledText.writeOptional(dest, flags, primary);
        StyledText.writeOptional(dest, flags, secondary);
        dest.writeString(image);
        Conditions.writeOptional(dest, flags, stamp);
        ManageSubBalance.writeOptional(dest, flags, manage);
    }
}
