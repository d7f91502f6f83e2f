/*
 * Wraps the match_numbers array of NDCDTO entries; the list is null when the key is absent.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NdcParentDTO {
    @Expose
    @SerializedName("match_numbers")
    val matchNumbers: List<NDCDTO>? = null
}
