/*
 * Gson target for the eSIM registration form response, holding the form itself plus lookup lists
 * such as regions and ID categories.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegisterESimFormDTO {

    @Expose
    @SerializedName("form")
    var form: ESimFormDTO? = null
        private set

    /**
     * These lists have no public getter, so Gson can fill them but code outside the class cannot
     * read them.
     */
    @Expose
    @SerializedName("countries")
    private var countries: List<String?>? = null

    @Expose
    @SerializedName("cities")
    private var cities: List<String?>? = null

    @Expose
    @SerializedName("mohafaza")
    private var mohafaza: List<Mohafaza?>? = null

    @Expose
    @SerializedName("branches")
    private var branches: List<BranchDTO?>? = null

    @Expose
    @SerializedName("id_types")
    private var idTypes: List<String?>? = null

    @Expose
    @SerializedName("regions")
    var regions: List<Region?>? = null
        private set

    @Expose
    @SerializedName("id_categories")
    var idCategories: List<ESimIdCategory?>? = null
        private set

}
