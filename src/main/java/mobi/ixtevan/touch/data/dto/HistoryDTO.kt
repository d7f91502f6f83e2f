/*
 * A month label with its data string, parsed from JSON and Parcelable so it can be passed between
 * components.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HistoryDTO(
        @Expose
        @SerializedName("data")
        val data: String?,
        @Expose
        @SerializedName("month")
        val month: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes data and then month; createFromParcel reads them in that same order, so changing the
     * order on only one side would swap the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(data)
        out.writeString(month)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryDTO> = object : Parcelable.Creator<HistoryDTO> {
            override fun createFromParcel(parcel: Parcel): HistoryDTO {
                return HistoryDTO(
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Gives Android the typed array it needs when reading an array of this class from a
            // parcel.
            override fun newArray(size: Int): Array<HistoryDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
