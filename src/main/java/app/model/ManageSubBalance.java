/*
 * Describes a sub-balance by name, code and description along with its list of balance actions,
 * and parcels all of it. writeToParcel and readFromParcel use the order name, code, description,
 * then the typed action list. The static writeOptional and readOptional wrap that body in a 1/0
 * presence flag, so a null sub-balance can be parcelled inside another object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ManageSubBalance implements Parcelable, Serializable
{
    public static final Creator<ManageSubBalance> CREATOR = new Creator<ManageSubBalance>()
    {
        @Override
        public ManageSubBalance createFromParcel(
                Parcel source)
        {
            return new ManageSubBalance(source);
        }

        @Override
        public ManageSubBalance[] newArray(int size)
        {
            return new ManageSubBalance[size];
        }
    };
    private String name;
    private String code;
    private String description = null;
    /**
     * Initialized at declaration, so the list exists before the Parcel constructor's body passes
     * it to readTypedList.
     */
    private ArrayList<BalanceAction> actions = new ArrayList<>();

    public ManageSubBalance(Parcel in)
    {
        readFromParcel(in);
    }

    public ManageSubBalance()
    {
    }

    public void addAction(BalanceAction action)
    {
        actions.add(action);
    }

    /**
     * Linear scan that returns the first action whose id matches code ignoring case, or null when
     * none does; for example, code "topup" matches an id "TopUp".
     */
    public BalanceAction findAction(String code)
    {
        for (BalanceAction action : actions)
        {
            if (action.getId().equalsIgnoreCase(code))
                return action;
        }
        return null;
    }

    public String getCode()
    {
        return code;
    }

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name;
    }

    public static ManageSubBalance readOptional(Parcel dest)
    {
        // Reads the presence flag. On 1 the rest of the object follows; on any other value nothing
        // more is consumed and null is returned.
        return dest.readInt() == 1 ? new ManageSubBalance(dest) : null;
    }

    public void readFromParcel(Parcel in)
    {
        name = in.readString();
        code = in.readString();
        description = in.readString();

        in.readTypedList(actions, BalanceAction.CREATOR);
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public static void writeOptional(Parcel dest, int flags, ManageSubBalance value)
    {
        if (value == null)
        {
            dest.writeInt(0);
        }
        else
        {
            dest.writeInt(1);
            value.writeToParcel(dest, flags);
        }
    }

    @Override
    public String toString()
    {
        return "ManageSubBalance: name: " + name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeTypedList(actions);
    }
}
