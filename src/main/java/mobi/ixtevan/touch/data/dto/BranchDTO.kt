/*
 * Holds one branch name, which Gson fills from the name key and leaves null if the key is absent.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BranchDTO {
    @Expose
    @SerializedName("name")
    val name: String? = null
}
