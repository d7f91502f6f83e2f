/*
 * Holds a title and value pair mapped from JSON and parcelled as two strings.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Quota(
    @Expose
    @SerializedName("title")
    val title: String?,

    @Expose
    @SerializedName("value")
    val value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title then value, and Parcel.writeString accepts null. createFromParcel reads the two
     * strings back in this same order, so swapping either side would exchange the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quota> = object : Parcelable.Creator<Quota> {
            override fun createFromParcel(parcel: Parcel): Quota {
                return Quota(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Quota?> {
                return arrayOfNulls(size)
            }
        }
    }
}
