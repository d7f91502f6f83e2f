/*
 * Result of an eSIM registration call, read from JSON by Gson and parcelled field by field in
 * declaration order, with createFromParcel reading the same sequence back.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisterESimResponseDTO(
    @Expose
    @SerializedName("body")
    val body: String?,

    @Expose
    @SerializedName("terms")
    val terms: String?,

    @Expose
    @SerializedName("token")
    val token: String?,

    @Expose
    @SerializedName("type")
    val type: String?,

    @Expose
    @SerializedName("success")
    val success: Boolean?,

    @Expose
    @SerializedName("status")
    val status: String?,

    @Expose
    @SerializedName("message")
    val message: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(body)
        out.writeString(terms)
        out.writeString(token)
        out.writeString(type)
        // The nullable Boolean takes two ints when present and one when null. The let block runs
        // its inner writeInt(1) before the outer writeInt receives 1 or 0. A null success skips
        // the block, so the outer call writes 0. So true gives 1,1, false gives 1,0 and null gives
        // 0.
        out.writeInt(success?.let {
            out.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        out.writeString(status)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterESimResponseDTO> =
            object : Parcelable.Creator<RegisterESimResponseDTO> {
                override fun createFromParcel(parcel: Parcel): RegisterESimResponseDTO {
                    return RegisterESimResponseDTO(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<RegisterESimResponseDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
