/*
 * Gson reads JSON into this styled text label: each field is a nullable string from the key of the
 * same name, and a missing key leaves null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Title(
    @Expose @SerializedName("bold")
    val bold: String?,
    @Expose @SerializedName("color")
    val color: String?,
    @Expose @SerializedName("size")
    val size: String?,
    @Expose @SerializedName("text")
    val text: String?
)
