/*
 * An eSIM status reply: status and simType strings, a message and body, an optional numeric price,
 * and a list of MoreInfo title and body pairs. Every field defaults to null. buttonShow and
 * buttonText are private, so no code outside the class can read them.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ESimStatusDTO(
        @Expose
        @SerializedName("body")
        val body: String? = null,
        @Expose
        @SerializedName("buttonShow")
        private val buttonShow: Boolean? = null,
        @Expose
        @SerializedName("buttonText")
        private val buttonText: String? = null,
        @Expose
        @SerializedName("message")
        val message: String? = null,
        @Expose
        @SerializedName("more_info")
        val moreInfo: List<MoreInfo>? = null,
        @Expose
        @SerializedName("price")
        val price: Double? = null,
        @Expose
        @SerializedName("simType")
        val simType: String? = null,
        @Expose
        @SerializedName("status")
        val status: String? = null
)
