/*
 * One ID type inside an ESimIdCategory: its code, display name and a validation string, with any
 * field absent from the JSON left null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ESimIdCategoryType(
        @Expose
        @SerializedName("code")
        val code: String?,
        @Expose
        @SerializedName("name")
        val name: String?,
        @Expose
        @SerializedName("validation")
        val validation: String?
)
