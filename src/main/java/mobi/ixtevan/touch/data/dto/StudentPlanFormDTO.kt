/*
 * Gson target for the student plan form response. It holds the prefilled form fields in the nested
 * StudentPlanForm and the list of universities to pick from, along with several status strings
 * kept private.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StudentPlanFormDTO(
    @Expose
    @SerializedName("form")
    val form: StudentPlanForm?,

    @Expose
    @SerializedName("goback")
    private val goback: String?,

    @Expose
    @SerializedName("messagetitle")
    private val messagetitle: String?,

    @Expose
    @SerializedName("show")
    private val show: String?,

    @Expose
    @SerializedName("status")
    private val status: String?,

    @Expose
    @SerializedName("universities")
    val universities: List<UniversityDTO?>?,
) {
    /**
     * Every field is a nullable string, so a JSON key that is absent leaves its field null. Dates
     * and IDs stay raw text and are not parsed here.
     */
    data class StudentPlanForm(
        @Expose
        @SerializedName("address")
        val address: String?,

        @Expose
        @SerializedName("dateOfBirth")
        val dateOfBirth: String?,

        @Expose
        @SerializedName("dateOfGraduation")
        val dateOfGraduation: String?,

        @Expose
        @SerializedName("email")
        val email: String?,

        @Expose
        @SerializedName("info_token")
        val infoToken: String?,

        @Expose
        @SerializedName("major")
        val major: String?,

        @Expose
        @SerializedName("studentName")
        val studentName: String?,

        @Expose
        @SerializedName("universityBranchID")
        val universityBranchID: String?,
    )
}
