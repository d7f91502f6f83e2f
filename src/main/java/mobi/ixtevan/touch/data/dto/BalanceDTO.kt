/*
 * Maps a balance response read by Gson. Every field but selectedSubscriber is private with no
 * accessor, so only selected_subscriber can be read by other code. Fields missing from the JSON
 * keep their null defaults.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BalanceDTO {
    @Expose
    @SerializedName("status")
    private val status: String? = null

    @Expose
    @SerializedName("subscribers")
    private val subscribers: MutableList<String?>? = null

    @Expose
    @SerializedName("balances")
    private val balances: MutableList<*>? = null

    @Expose
    @SerializedName("puk_number")
    private val pukNumber: String? = null

    @Expose
    @SerializedName("invoicehistory")
    private val invoiceHistory: Int? = null

    @Expose
    @SerializedName("show")
    private val show: Boolean? = null

    @Expose
    @SerializedName("payment")
    private val payment: String? = null

    @Expose
    @SerializedName("selected_subscriber")
    val selectedSubscriber: String? = null
}
