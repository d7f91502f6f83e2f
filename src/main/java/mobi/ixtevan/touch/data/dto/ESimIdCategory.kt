/*
 * A named group of ID types parsed from JSON; both fields default to null, so a missing key leaves
 * that field null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ESimIdCategory(
        @Expose
        @SerializedName("name")
        val name: String? = null,
        @Expose
        @SerializedName("types")
        val types: List<ESimIdCategoryType>? = null
)
