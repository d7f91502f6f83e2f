/*
 * Wraps a nullable list of profiles and flattens it into a Parcel and back. The writer emits a
 * presence flag, then the size, then a presence flag before each item. The reader consumes that
 * same sequence to rebuild the list, and null entries keep their positions.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanSettingsData(
    @Expose @SerializedName("profiles") val profiles: List<StudentPlanProfile?>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The list and each of its items are prefixed with a 0/1 presence flag.
        if (profiles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: profiles [p, null] writes 1, 2, 1, p's own fields, 0, while a null list
            // writes only 0.
            out.writeInt(profiles.size)
            for (profile in profiles) {
                if (profile == null) {
                    out.writeInt(0)
                    continue
                }
                out.writeInt(1)
                profile.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StudentPlanSettingsData> {
        override fun createFromParcel(parcel: Parcel): StudentPlanSettingsData {
            var profiles: ArrayList<StudentPlanProfile?>? = null
            // A zero flag leaves profiles null rather than empty, so a null list and an empty list
            // stay distinct across the round trip.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<StudentPlanProfile?>(size)
                repeat(size) {
                    list.add(if (parcel.readInt() == 0) null else StudentPlanProfile.CREATOR.createFromParcel(parcel))
                }
                profiles = list
            }
            return StudentPlanSettingsData(profiles)
        }

        override fun newArray(size: Int): Array<StudentPlanSettingsData?> = arrayOfNulls(size)
    }
}
