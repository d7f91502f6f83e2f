/*
 * Holds the identity and registry details for an eSIM request, which TouchWebRequests.submitESim
 * serializes with Gson and URL-encodes into the query. documentOrigin is fixed at construction,
 * while the other eight fields can be changed afterwards. Each JSON key matches its property name.
 */
package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ESimBodyDTO(
    @field:Expose @field:SerializedName("documentOrigin")
     val documentOrigin: String?,
    @field:Expose @field:SerializedName("idType") var idType: String?,
    @field:Expose @field:SerializedName("idNumber") var idNumber: String?,
    @field:Expose @field:SerializedName("dateOfBirth") var dateOfBirth: String?,
    @field:Expose @field:SerializedName("region") var region: String?,
    @field:Expose @field:SerializedName("district") var district: String?,
    @field:Expose @field:SerializedName("sijilNumber") var sijilNumber: String?,
    @field:Expose @field:SerializedName("firstName") var firstName: String?,
    @field:Expose @field:SerializedName("fatherName") var fatherName: String?
)
