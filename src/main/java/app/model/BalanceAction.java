/*
 * Parcelable and Serializable record of one balance action, holding an id, a name and a value
 * string. The Parcel constructor and CREATOR rebuild it through readFromParcel, which reads the
 * three strings in the same order writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BalanceAction implements Parcelable, Serializable
{
    public static final Creator<BalanceAction> CREATOR = new Creator<BalanceAction>()
    {
        @Override
        public BalanceAction createFromParcel(
                Parcel source)
        {
            return new BalanceAction(source);
        }

        @Override
        public BalanceAction[] newArray(int size)
        {
            return new BalanceAction[size];
        }
    };
    private String id;
    private String name;
    private String value;

    public BalanceAction(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public BalanceAction()
    {
    }

    public String getValue()
    {
        return value;
    }

    public String getId()
    {
        return id;
    }

    public void readFromParcel(Parcel in)
    {
        // The order id, name, value must stay in step with writeToParcel; plain readString and
        // writeString carry null strings as well as values.
        id = in.readString();
        name = in.readString();
        value = in.readString();
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setName(String n)
    {
        name = n;
    }

    public void setId(String i)
    {
        id = i;
    }

    @Override
    public String toString()
    {
        return "ManageSubBalanceAction: name: " + name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(value);
    }
}
