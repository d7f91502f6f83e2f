/*
 * Describes a university and its branches as Gson reads them, and can be put in a Bundle as a
 * Parcelable. Both the branch list and each of its entries may be null, so callers must allow for
 * both.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UniversityDTO(

    @SerializedName("branches")
    @Expose
    val branches: List<Branch?>?,

    @SerializedName("id")
    @Expose
    val id: String?,

    @SerializedName("name")
    @Expose
    val name: String?

) : Parcelable {

    @Parcelize
    data class Branch(
        @SerializedName("id")
        @Expose
        val id: String?,

        @SerializedName("name")
        @Expose
        val name: String?

    ) : Parcelable
}
