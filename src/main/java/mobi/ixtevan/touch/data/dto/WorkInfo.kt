package mobi.ixtevan.touch.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The applicant's work and income details, sent inside BodyDTO under "workInfo".
 */
class WorkInfo(
    @field:Expose @field:SerializedName("additionalIncome") var additionalIncome: String?,
    @field:Expose @field:SerializedName("occupation") var occupation: String?,
    @field:Expose @field:SerializedName("jobTitle") var jobTitle: String?,
    @field:Expose @field:SerializedName("employerCity") var employerCity: String?,
    @field:Expose @field:SerializedName("employerRegion") var employerRegion: String?,
    @field:Expose @field:SerializedName("employerName") var employerName: String?,
    @field:Expose @field:SerializedName("incomeAmount") var incomeAmount: String?,
    @field:Expose @field:SerializedName("jobDescription") var jobDescription: String?,
    @field:Expose @field:SerializedName("incomeSource") var incomeSource: String?,
    @field:Expose @field:SerializedName("businessName") var businessName: String?,
    @field:Expose @field:SerializedName("businessLandline") var businessLandline: String?,
    @field:Expose @field:SerializedName("businessMobile") var businessMobile: String?,
    @field:Expose @field:SerializedName("businessPoBox") var businessPoBox: String?,
    @field:Expose @field:SerializedName("incomeSourceType") var incomeSourceType: String?,
    @field:Expose @field:SerializedName("otherIncomeSource") var otherIncomeSource: String?,
    @field:Expose @field:SerializedName("supporterName") var supporterName: String?,
    @field:Expose @field:SerializedName("country") var country: String?,
    @field:Expose @field:SerializedName("city") var city: String?,
    @field:Expose @field:SerializedName("street") var street: String?,
    @field:Expose @field:SerializedName("building") var building: String?,
    @field:Expose @field:SerializedName("floor") var floor: String?,
    @field:Expose @field:SerializedName("area") var area: String?,
    @field:Expose @field:SerializedName("phone") var phone: String?,
    @field:Expose @field:SerializedName("companyName") var companyName: String?
)
