/*
 * Gathers an application's personal, ID, address, tax and work details into one object.
 * TouchWebRequests serializes it with Gson, either URL-encoded into the query or sent as the body
 * field. Every constructor parameter is a nullable property whose JSON key equals its name, and
 * workInfo nests another object. All 33 values must be passed, since none has a default. branch is
 * private, so outside code can change it only through setBranch.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BodyDTO(
    @field:Expose @field:SerializedName("building") var building: String?,
    @field:Expose @field:SerializedName("city") var city: String?,
    @field:Expose @field:SerializedName("dateOfBirth") var dateOfBirth: String?,
    @field:Expose @field:SerializedName("email") var email: String?,
    @field:Expose @field:SerializedName("familyStatus") var familyStatus: String?,
    @field:Expose @field:SerializedName("fatherFirstName") var fatherFirstName: String?,
    @field:Expose @field:SerializedName("firstName") var firstName: String?,
    @field:Expose @field:SerializedName("floor") var floor: String?,
    @field:Expose @field:SerializedName("gender") var gender: String?,
    @field:Expose @field:SerializedName("idIssuanceCountry") var idIssuanceCountry: String?,
    @field:Expose @field:SerializedName("idIssuanceDate") var idIssuanceDate: String?,
    @field:Expose @field:SerializedName("idNumber") var idNumber: String?,
    @field:Expose @field:SerializedName("idType") var idType: String?,
    @field:Expose @field:SerializedName("kaza") var kaza: String?,
    @field:Expose @field:SerializedName("landline") var landline: String?,
    @field:Expose @field:SerializedName("lastName") var lastName: String?,
    @field:Expose @field:SerializedName("mohafaza") var mohafaza: String?,
    @field:Expose @field:SerializedName("motherFirstName") var motherFirstName: String?,
    @field:Expose @field:SerializedName("motherLastName") var motherLastName: String?,
    @field:Expose @field:SerializedName("nationality1") var nationality1: String?,
    @field:Expose @field:SerializedName("nationality2") var nationality2: String?,
    @field:Expose @field:SerializedName("numberOfRegister") var numberOfRegister: String?,
    @field:Expose @field:SerializedName("placeOfBirth") var placeOfBirth: String?,
    @field:Expose @field:SerializedName("placeOfRegister") var placeOfRegister: String?,
    @field:Expose @field:SerializedName("resident") var resident: String?,
    @field:Expose @field:SerializedName("spouseDOB") var spouseDOB: String?,
    @field:Expose @field:SerializedName("spouseName") var spouseName: String?,
    @field:Expose @field:SerializedName("street") var street: String?,
    @field:Expose @field:SerializedName("taxReferenceNumber") var taxReferenceNumber: String?,
    @field:Expose @field:SerializedName("taxReferenceNumberType") var taxReferenceNumberType: String?,
    @field:Expose @field:SerializedName("taxResidencyCountry") var taxResidencyCountry: String?,
    @field:Expose @field:SerializedName("workInfo") var workInfo: WorkInfo?,
    @field:Expose @field:SerializedName("branch") private var branch: String?
) {
    // The branch is write-only: it is only sent to the server
    fun setBranch(branch: String?) {
        // Replaces the value given to the constructor; Gson reads the private field directly, so
        // the new value appears in the next serialization.
        this.branch = branch
    }
}
