/*
 * Holds one transaction that Gson fills from the four JSON fields and that screens pass to each
 * other as a Parcelable. The fields are written and read back by position, so writeToParcel and
 * CREATOR must keep the same order.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One card transaction of the profile's "transactions" list.
 */
data class TransactionDTO(
        @Expose
        @SerializedName("title")
        val title: String?,
        @Expose
        @SerializedName("mbs")
        val mbs: String?,
        @Expose
        @SerializedName("date")
        val date: String?,
        @Expose
        @SerializedName("amount")
        val amount: String?
) : Parcelable {
    /**
     * 0 means none of the contents is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nulls are written as they are and read back as null, so a missing JSON field stays null
     * after the trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(mbs)
        out.writeString(date)
        out.writeString(amount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionDTO> = object : Parcelable.Creator<TransactionDTO> {
            override fun createFromParcel(parcel: Parcel): TransactionDTO {
                return TransactionDTO(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<TransactionDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
