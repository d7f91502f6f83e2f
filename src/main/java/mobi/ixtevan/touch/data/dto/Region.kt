/*
 * Gson-filled region with a code, a name and districts; the private setters mean that outside the
 * class only Gson's reflection sets these fields.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Region {

    @Expose
    @SerializedName("code")
    var code: String? = null
        private set

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("districts")
    var districts: List<District?>? = null
        private set
}
