/*
 * Named entry in a Mohafaza's kadda list; only the name is parsed.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Kadda {
    @Expose
    @SerializedName("name")
    val name: String? = null
}
