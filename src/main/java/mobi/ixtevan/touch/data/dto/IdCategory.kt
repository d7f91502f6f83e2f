/*
 * One ID category: its name and the label for its ID number, either possibly null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IdCategory {
    @Expose
    @SerializedName("idNumberLabel")
    val idNumberLabel: String? = null
    @Expose
    @SerializedName("name")
    val name: String? = null
}
