/*
 * A title and body pair listed under ESimStatusDTO's more_info; either may be null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MoreInfo(
        @Expose
        @SerializedName("body")
        val body: String? = null,
        @Expose
        @SerializedName("title")
        val title: String? = null
)
