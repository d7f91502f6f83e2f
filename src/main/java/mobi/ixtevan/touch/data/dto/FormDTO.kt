/*
 * JSON form record holding identifiers, a body string, a camera value and two scan strings. The
 * parsed fields are vals set to null, so only Gson's reflective writes can fill them.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FormDTO () {
    @Expose
    @SerializedName("application_id")
    private val applicationId: String? = null
    @Expose
    @SerializedName("body")
    val body: String? = null
    @Expose
    @SerializedName("camera")
    val camera: String? = null
    @Expose
    @SerializedName("msisdn")
    private val msisdn: String? = null
    @Expose
    @SerializedName("request_id")
    private val requestId: String? = null
    @Expose
    @SerializedName("scan1")
    val scan1: String? = null
    @Expose
    @SerializedName("scan2")
    val scan2: String? = null
    @Expose
    @SerializedName("username")
    private val username: String? = null

    /**
     * This field has no Expose or SerializedName, so Gson set to require Expose skips it both
     * ways; it only holds what is assigned to it.
     */
    var bodyData: BodyDTO? = null
}
