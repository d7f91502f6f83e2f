/*
 * Request body for an eSIM form, written to JSON by Gson under the SerializedName keys; if Gson is
 * set to exclude fields without Expose, only these annotated fields are sent.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only body is a var, so it can be set after construction while the identifiers and username stay
 * fixed.
 */
class ESimFormDTO(@Expose @SerializedName("application_id")
                  private val applicationId: String?,
                  @Expose @SerializedName("body")
                  var body: ESimBodyDTO?,
                  @Expose @SerializedName("msisdn")
                  private val msisdn: String?,
                  @Expose @SerializedName("request_id")
                  private val requestId: String?,
                  @Expose @SerializedName("username")
                  private val username: String?)
