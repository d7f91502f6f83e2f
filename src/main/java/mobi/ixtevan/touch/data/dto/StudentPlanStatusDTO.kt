/*
 * Models the student plan status response together with its nested data block, which holds
 * eligibility, a token and a university list, and makes both levels Parcelable by hand. Each
 * writeToParcel emits values in declaration order and puts a 0/1 presence int before nullable
 * booleans, nested objects and lists. Each CREATOR reads the identical sequence back. Nullable
 * booleans keep all three states across the parcel, while isPopup and isActiveStatus reduce them
 * to plain answers for callers.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanStatusDTO(
    @Expose @SerializedName("data") val studentPlanStatusData: StudentPlanStatusData?,
    @Expose @SerializedName("goback") val goback: String?,
    @Expose @SerializedName("messagetitle") val messageTitle: String?,
    @Expose @SerializedName("show") val show: Boolean?,
    @Expose @SerializedName("status") val status: String?,
    @Expose @SerializedName("popup") val popup: Boolean?,
    @Expose @SerializedName("canSwitch") val canSwitch: Boolean?,
) : Parcelable {
    /**
     * A popup that is absent from the JSON or the parcel reads as false.
     */
    val isPopup: Boolean get() = popup ?: false

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are prefixed with a 0/1 presence flag.
        if (studentPlanStatusData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            studentPlanStatusData.writeToParcel(out, flags)
        }
        out.writeString(goback)
        out.writeString(messageTitle)
        // A nullable Boolean takes two ints, presence and then 1 or 0. Example: show = false
        // writes 1, 0, and show = null writes only 0.
        if (show == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (show) 1 else 0)
        }
        out.writeString(status)
        if (popup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (popup) 1 else 0)
        }
        if (canSwitch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (canSwitch) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StudentPlanStatusDTO> {
        /**
         * Kotlin evaluates constructor arguments left to right, so this argument order is the read
         * order and must mirror writeToParcel exactly. Each boolean expression reads the presence
         * int first and reads the value int only when that flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel) = StudentPlanStatusDTO(
            if (parcel.readInt() == 0) null else StudentPlanStatusData.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<StudentPlanStatusDTO?> = arrayOfNulls(size)
    }

    /**
     * The status payload, parcelled with its own flag scheme. It appears inside the outer parcel
     * only when the outer presence flag is 1.
     */
    data class StudentPlanStatusData(
        @Expose @SerializedName("profile") val profile: String?,
        @Expose @SerializedName("status") val status: String?,
        @Expose @SerializedName("is_eligible") val isEligible: Boolean?,
        @Expose @SerializedName("message") val message: String?,
        @Expose @SerializedName("token") val token: String?,
        @Expose @SerializedName("universities") val universities: List<UniversityDTO?>?
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Strings get no presence flag because Parcel.writeString records null itself and
            // readString returns it.
            out.writeString(profile)
            out.writeString(status)
            if (isEligible == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isEligible) 1 else 0)
            }
            out.writeString(message)
            out.writeString(token)
            if (universities == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(universities.size)
                for (university in universities) {
                    if (university == null) {
                        out.writeInt(0)
                        continue
                    }
                    out.writeInt(1)
                    university.writeToParcel(out, flags)
                }
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<StudentPlanStatusData> {
            override fun createFromParcel(parcel: Parcel): StudentPlanStatusData {
                val profile = parcel.readString()
                val status = parcel.readString()
                val isEligible = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val message = parcel.readString()
                val token = parcel.readString()
                var universities: ArrayList<UniversityDTO?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<UniversityDTO?>(size)
                    repeat(size) {
                        // parcelableCreator from kotlinx.parcelize obtains the CREATOR of
                        // UniversityDTO, so that type must be Parcelable. Each item is preceded by
                        // its own presence flag, which mirrors the write loop.
                        list.add(if (parcel.readInt() == 0) null else parcelableCreator<UniversityDTO>().createFromParcel(parcel))
                    }
                    universities = list
                }
                return StudentPlanStatusData(profile, status, isEligible, message, token, universities)
            }

            override fun newArray(size: Int): Array<StudentPlanStatusData?> = arrayOfNulls(size)
        }

        /**
         * Matches status against three values, ignoring case. A null status matches none of them,
         * because Kotlin's nullable String.equals returns false when only the receiver is null.
         * Example: "Pending" gives true, and "expired" gives false.
         */
        val isActiveStatus: Boolean
            get() = status.equals("eligible", true) ||
                    status.equals("pending", true) ||
                    status.equals("active", true)
    }
}
