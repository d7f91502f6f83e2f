/*
 * eSIM credentials nested in ESimProfileRaw: the activation code, ICCID and the two PIN and two
 * PUK values, each left null when the JSON omits it.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Esim(
        @Expose
        @SerializedName("activationCode")
        val activationCode: String? = null,
        @Expose
        @SerializedName("iccid")
        val iccid: String? = null,
        @Expose
        @SerializedName("pin1")
        val pin1: String? = null,
        @Expose
        @SerializedName("pin2")
        val pin2: String? = null,
        @Expose
        @SerializedName("puk1")
        val puk1: String? = null,
        @Expose
        @SerializedName("puk2")
        val puk2: String? = null
)
