/*
 * Holds the Gson-mapped fields of a student plan switch response, which adds errorcode to the
 * status and message strings. All fields default to null, so any subset of keys can be present.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanSwitchDTO(
    @Expose @SerializedName("errorcode") var errorcode: String? = null,
    @Expose @SerializedName("goback") var goback: String? = null,
    @Expose @SerializedName("message") var message: String? = null,
    @Expose @SerializedName("messagetitle") var messagetitle: String? = null,
    @Expose @SerializedName("show") var show: String? = null,
    @Expose @SerializedName("status") var status: String? = null
)
