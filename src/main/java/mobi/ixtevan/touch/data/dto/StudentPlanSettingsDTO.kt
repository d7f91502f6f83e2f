/*
 * Holds a student plan settings response, with each field mapped from a JSON key through Gson's
 * SerializedName, and lets it travel inside an Android Parcel. writeToParcel writes the nested
 * data block and then four strings in a fixed order. CREATOR reads the same sequence back, so the
 * writer and the reader must always change together.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanSettingsDTO(
    @Expose @SerializedName("data") val studentPlanSettingsData: StudentPlanSettingsData?,
    @Expose @SerializedName("goback") val goback: String?,
    @Expose @SerializedName("messagetitle") val messagetitle: String?,
    @Expose @SerializedName("show") val show: String?,
    @Expose @SerializedName("status") val status: String?
) : Parcelable {

    /**
     * The order of these writes is the parcel layout that createFromParcel replays. Adding,
     * removing or reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable parcelables are prefixed with a 0/1 presence flag.
        if (studentPlanSettingsData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            studentPlanSettingsData.writeToParcel(out, flags)
        }
        out.writeString(goback)
        out.writeString(messagetitle)
        out.writeString(show)
        out.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StudentPlanSettingsDTO> {
        override fun createFromParcel(parcel: Parcel) = StudentPlanSettingsDTO(
            if (parcel.readInt() == 0) null else StudentPlanSettingsData.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<StudentPlanSettingsDTO?> = arrayOfNulls(size)
    }
}
