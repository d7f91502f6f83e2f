/*
 * A named entry with a type and an id, read by Gson. Kotlin callers that omit type or id get empty
 * strings.
 */
package mobi.ixtevan.touch.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Picker(
    @SerializedName(value = "name") @Expose var name: String?,
    @SerializedName(value = "type") @Expose var type: String? = "",
    @SerializedName(value = "id") @Expose var id: String? = ""
)
