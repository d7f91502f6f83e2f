/*
 * A Gson-mapped result with a nullable success flag and a status string, both defaulting to null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubmitResponseDTO(
    @Expose @SerializedName("success") var success: Boolean? = null,
    @Expose @SerializedName("status") var status: String? = null
)
