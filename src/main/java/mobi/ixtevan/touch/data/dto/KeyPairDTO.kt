/*
 * A key and value string pair that is Parcelable on its own and is also written inline inside
 * ESimProfile's parcel.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KeyPairDTO(@Expose @SerializedName("key") val key: String?,
                 @Expose @SerializedName("value") val value: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Key is written before value, and createFromParcel passes them to the constructor in that
     * order; ESimProfile relies on these two reads per entry to stay aligned with its own fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyPairDTO> = object : Parcelable.Creator<KeyPairDTO> {
            override fun createFromParcel(parcel: Parcel): KeyPairDTO {
                return KeyPairDTO(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<KeyPairDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
