/*
 * Holds the fields Gson maps from a student plan submit response. Every field is a nullable var
 * that defaults to null, so keys missing from the JSON stay null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanSubmitDTO(
    @Expose @SerializedName("goback") var goback: String? = null,
    @Expose @SerializedName("messagetitle") var messagetitle: String? = null,
    @Expose @SerializedName("message") var message: String? = null,
    @Expose @SerializedName("show") var show: String? = null,
    @Expose @SerializedName("status") var status: String? = null
)
