/*
 * An eSIM profile reply that keeps the credentials nested in an Esim object instead of flattened
 * into an activation code and key pair list as in ESimProfile. Every field defaults to null, and
 * the private ones are parsed but cannot be read from outside.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ESimProfileRaw(
        @Expose
        @SerializedName("esim")
        val esim: Esim? = null,
        @Expose
        @SerializedName("errorcode")
        private val errorcode: String? = null,
        @Expose
        @SerializedName("goback")
        private val goback: String? = null,
        @Expose
        @SerializedName("message")
        val message: String? = null,
        @Expose
        @SerializedName("messagetitle")
        private val messagetitle: String? = null,
        @Expose
        @SerializedName("show")
        private val show: String? = null,
        @Expose
        @SerializedName("status")
        val status: String? = null
)
