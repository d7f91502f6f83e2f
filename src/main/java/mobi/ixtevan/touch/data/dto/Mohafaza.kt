/*
 * A named region holding its Kadda entries, read from the JSON key kadda; both fields are null
 * when absent.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Mohafaza {
    @Expose
    @SerializedName("kadda")
    val kaddas: List<Kadda>? = null

    @Expose
    @SerializedName("name")
    val name: String? = null
}
