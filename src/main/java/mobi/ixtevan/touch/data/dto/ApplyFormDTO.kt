/*
 * Holds the option lists the server sends for an application form: ID types and categories,
 * countries, mohafaza and city lists, branches and the form itself. Gson fills them from the keys
 * in @SerializedName, and any key absent from the JSON leaves its field null.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplyFormDTO {
    @Expose
    @SerializedName("id_types")
    val id_types: List<String>? = null

    @Expose
    @SerializedName("id_categories")
    val id_categories: IdCategories? = null

    @Expose
    @SerializedName("countries")
    val countries: MutableList<String?>? = null

    @Expose
    @SerializedName("mohafaza")
    val mohafaza: MutableList<Mohafaza?>? = null

    @Expose
    @SerializedName("cities")
    val cities: MutableList<String?>? = null

    @Expose
    @SerializedName("branches")
    val branches: List<BranchDTO>? = null

    @Expose
    @SerializedName("form")
    val form: FormDTO? = null
}
