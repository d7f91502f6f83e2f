/*
 * ID categories split into army and other lists, each null when absent from the JSON.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IdCategories {
    @Expose
    @SerializedName("army")
    val armyCategories: List<IdCategory>? = null

    @Expose
    @SerializedName("other")
    val otherCategories: List<IdCategory>? = null
}
