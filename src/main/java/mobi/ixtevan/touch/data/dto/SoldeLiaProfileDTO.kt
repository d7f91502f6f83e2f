/*
 * Holds a profile response that Gson fills from the keys named in each SerializedName, and that
 * travels between screens as a Parcelable. Every field is nullable, so an absent key leaves null,
 * and only category can be reassigned after parsing.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class SoldeLiaProfileDTO(
    @SerializedName(value = "profile") @Expose val profile: Profile?,
    @SerializedName(value = "status") @Expose val status: String?,
    @SerializedName(value = "message") @Expose val message: String?,
    @SerializedName(value = "buttonShow") @Expose val buttonShow: Boolean?,
    @SerializedName(value = "buttonText") @Expose val buttonText: String?,
    @SerializedName(value = "info") @Expose val info: String?,
    @SerializedName(value = "list") @Expose val list: List<String>?,
    @SerializedName(value = "category") @Expose var category: String?
) : Parcelable
