/*
 * Describes a student plan (code, name, fees, pay-as-you-go text and quota entries) as parsed by
 * Gson and moved between components as a Parcelable. The seven strings are parcelled first in
 * declaration order. The quota list follows as a presence int, a count, and a presence int plus
 * Quota payload per element. createFromParcel must read in exactly that order.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanProfile(
    @Expose
    @SerializedName("category")
    private val category: String?,

    @Expose
    @SerializedName("code")
    val code: String?,

    @Expose
    @SerializedName("description")
    val description: String?,

    @Expose
    @SerializedName("feeDescription")
    val feeDescription: String?,

    @Expose
    @SerializedName("fee")
    val fee: String?,

    @Expose
    @SerializedName("name")
    val name: String?,

    @Expose
    @SerializedName("payAsYouGo")
    val payAsYouGo: String?,

    @Expose
    @SerializedName("quota")
    val quota: List<Quota?>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        out.writeString(code)
        out.writeString(description)
        out.writeString(feeDescription)
        out.writeString(fee)
        out.writeString(name)
        out.writeString(payAsYouGo)
        if (quota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quota.size)
            // Inside the loop the name quota refers to the current element, not the list, so the
            // null check and writeToParcel apply per entry. For quota = [q, null] this writes 1,
            // 2, 1, q's title and value, 0.
            for (quota in quota) {
                if (quota == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    quota.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentPlanProfile> =
            object : Parcelable.Creator<StudentPlanProfile> {
                override fun createFromParcel(parcel: Parcel): StudentPlanProfile {
                    return StudentPlanProfile(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val readInt = parcel.readInt()
                            // Each element reads its own presence int before Quota.CREATOR
                            // consumes the two strings, which keeps nulls in place within the
                            // list.
                            ArrayList<Quota?>(readInt).apply {
                                for (i in 0 until readInt) {
                                    add(if (parcel.readInt() == 0) null else Quota.CREATOR.createFromParcel(
                                        parcel
                                    ))
                                }
                            } as List<Quota?>?
                        }
                    )
                }

                override fun newArray(size: Int): Array<StudentPlanProfile?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
