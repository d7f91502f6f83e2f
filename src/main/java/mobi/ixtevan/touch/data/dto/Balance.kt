/*
 * Carries one balance as amount and data strings, readable from JSON and passable between Android
 * components as a Parcelable. Equality and hashing use both fields, nulls included, and the parcel
 * holds amount, then data.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Balance(
    @field:SerializedName("amount") @field:Expose val amount: String?,
    @field:SerializedName("data") @field:Expose val data: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Balance) return false

        if (amount != other.amount) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so both fields null give 31*0+0 = 0.
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Balance(amount=$amount, data=$data)"
    }

    /**
     * createFromParcel reads the strings back in this same order, so the two methods must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.amount)
        out.writeString(this.data)
    }

    class Creator : Parcelable.Creator<Balance> {
        override fun createFromParcel(parcel: Parcel): Balance {
            return Balance(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Balance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Balance> = Creator()
    }
}
