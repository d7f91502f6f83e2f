/*
 * Holds the single url that Gson reads from a response, or null when the key is absent.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UrlResponseDTO {
    @SerializedName(value = "url")
    @Expose
    var url: String? = null
}
