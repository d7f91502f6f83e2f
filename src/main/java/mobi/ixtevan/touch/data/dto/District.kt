/*
 * Pairs a district code with its name; Gson fills both from JSON and leaves either null when its
 * key is missing.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class District {
    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("name")
    val name: String? = null
}
