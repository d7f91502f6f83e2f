/*
 * Reply to an OTP resend request, carrying only a token that is null when the JSON omits it.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ESimResendOTPResponseDTO(
        @Expose
        @SerializedName("token")
        val token: String? = null
)
