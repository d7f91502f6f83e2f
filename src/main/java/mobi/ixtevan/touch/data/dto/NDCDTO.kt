/*
 * A msisdn with its type string, one entry of the match list in NdcParentDTO.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NDCDTO {
    @Expose
    @SerializedName("msisdn")
    val msisdn: String? = null
    @Expose
    @SerializedName("type")
    val type: String? = null
}
