/*
 * Gson reads JSON into this validity label, which matches Title except that the bold flag comes
 * from the key boldify.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so it has no generated equals, copy or toString, and
 * instances compare by reference.
 */
class Valid(
    @Expose @SerializedName("boldify")
    val boldify: String?,
    @Expose @SerializedName("color")
    val color: String?,
    @Expose @SerializedName("size")
    val size: String?,
    @Expose @SerializedName("text")
    val text: String?
)
