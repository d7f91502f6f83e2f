package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because subs is typed List<Any>?, Gson fills it with generic maps, strings or doubles rather
 * than typed objects.
 */
data class UserBalance(
    @Expose @SerializedName("subs")
    val subs: List<Any>?,
    @Expose @SerializedName("title")
    val title: Title?,
    @Expose @SerializedName("valid")
    val valid: Valid?
)
