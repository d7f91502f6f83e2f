/*
 * Turns JSON strings from the eSIM registration, card application and profile flows into DTOs
 * through one shared Gson instance. It also flattens parts of those DTOs into Picker lists for
 * selection fields. The two form loaders fall back to text cached by FormStorage when the given
 * string is empty, and the apply form loader then decodes its embedded form body as a second JSON
 * step. Most parse methods catch any exception, log it and return null, while parseESimProfile
 * always returns a profile with empty strings for missing values. categoryPickers and
 * getIdCategory choose between army and other categories from the card profile held in
 * CardProfileStore, so that store should be filled before they are called.
 */
package mobi.ixtevan.touch.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import mobi.ixtevan.touch.data.dto.ApplyFormDTO
import mobi.ixtevan.touch.data.dto.BodyDTO
import mobi.ixtevan.touch.data.dto.ESimProfile
import mobi.ixtevan.touch.data.dto.ESimProfileRaw
import mobi.ixtevan.touch.data.dto.ESimResendOTPResponseDTO
import mobi.ixtevan.touch.data.dto.ESimStatusDTO
import mobi.ixtevan.touch.data.dto.Esim
import mobi.ixtevan.touch.data.dto.KeyPairDTO
import mobi.ixtevan.touch.data.dto.NdcParentDTO
import mobi.ixtevan.touch.data.dto.RegisterESimFormDTO
import mobi.ixtevan.touch.data.dto.RegisterESimResponseDTO
import mobi.ixtevan.touch.data.dto.SubmitResponseDTO
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO
import mobi.ixtevan.touch.data.entity.Picker
import touch.state.CardProfileStore
import storage.FormStorage
import util.ErrorReporter

object TouchDataParser {

    /**
     * One Gson shared by every parse call here and handed out by getGson.
     */
    private var gson = Gson()

    fun getGson() = gson

    /**
     * One picker per region: the name is the label, the name again is the type and the code is the
     * id. A null region gives a blank label, and a null region list gives an empty result.
     */
    fun regionPickers(registerESimFormDTO: RegisterESimFormDTO) : List<Picker> {
        val regionsPickers = ArrayList<Picker>()
        registerESimFormDTO.regions?.forEach { region ->
            regionsPickers.add(Picker(region?.name ?: "", type = region?.name, id = region?.code))
        }
        return regionsPickers
    }

    fun districtPickers(registerESimFormDTO: RegisterESimFormDTO, region: String) : List<Picker> {
        val districtsPickers = ArrayList<Picker>()
        // Takes the first region whose name starts with the given text, so "North" would match
        // "North Region". Only that first match is used, and with no match the list stays empty.
        registerESimFormDTO.regions?.firstOrNull { it?.name?.startsWith(region) == true }?.districts?.forEach {
            districtsPickers.add(Picker(it?.name ?: "", type = it?.name, id = it?.code))
        }
        return districtsPickers
    }

    /**
     * Only names are carried; type and id stay at Picker's defaults.
     */
    fun idCategoryPickers(registerESimFormDTO: RegisterESimFormDTO) : List<Picker> {
        val idCategoryPickers = ArrayList<Picker>()
        registerESimFormDTO.idCategories?.forEach {
            idCategoryPickers.add(Picker(it?.name ?: ""))
        }
        return idCategoryPickers
    }

    fun idTypePickers(registerESimFormDTO: RegisterESimFormDTO, origin: String) : List<Picker> {
        val idTypePickers = ArrayList<Picker>()
        // Same first-prefix-match rule as districtPickers, applied to ID category names with
        // origin as the prefix.
        registerESimFormDTO.idCategories?.firstOrNull { it?.name?.startsWith(origin) == true }?.types?.forEach {
            // The type's validation value travels in the picker's type slot.
            idTypePickers.add(Picker(it?.name ?: "", type = it?.validation, id = it?.code))
        }
        return idTypePickers
    }

    /**
     * FormStorage is read on every call, even when data is not empty. Any exception from Gson is
     * logged and turned into null.
     */
    fun loadRegisterESimForm(context: Context, data: String) : RegisterESimFormDTO? {
        var data = data
        // An anonymous TypeToken subclass captures the generic target type for Gson.
        val ESimFormTypeToken = object : TypeToken<RegisterESimFormDTO?>() {}.type
        val registerESimFormDTO: RegisterESimFormDTO?
        val tempData = FormStorage.load("ESimForm", context, true)
        // The caller's string wins, and the stored "ESimForm" copy is only a fallback for an empty
        // argument.
        if (data.isEmpty()) data = tempData
        try {
            registerESimFormDTO = gson.fromJson(data, ESimFormTypeToken)
        } catch (e: Exception) {
            ErrorReporter.log { Log.d("GSON_Error", e.message ?: "Unknown Error") }
            return null
        }
        return registerESimFormDTO
    }

    /**
     * Parses the card application form in two stages. The outer JSON comes from data or, when data
     * is empty, from the "SoldeLiaForm" cache. The JSON string held in form.body is then decoded
     * into bodyData on the same object.
     */
    fun loadApplyForm(context: Context, data: String) : ApplyFormDTO? {
        var data = data
        var applyFormDTO : ApplyFormDTO?
        val tempData = FormStorage.load("SoldeLiaForm", context, true)
        if (data.isEmpty()) data = tempData
        try {
            applyFormDTO = gson.fromJson<Any>(data, object : TypeToken<ApplyFormDTO?>() {}.type) as ApplyFormDTO?
        } catch (e: Exception) {
            ErrorReporter.log { Log.d("GSON_Error", e.message ?: "Unknown Error") }
            // A failed outer parse is not fatal: the null skips the body step below, and null is
            // returned.
            applyFormDTO = null
        }

        val bodyDTOTypeToken = object : TypeToken<BodyDTO?>() {}.type
        try {
            val bodyString = applyFormDTO?.form?.body
            if (bodyString != null) {
                val bodyDTO: BodyDTO = gson.fromJson(bodyString, bodyDTOTypeToken)
                // Writes into the parsed form in place, so readers find the decoded body next to
                // its raw string.
                applyFormDTO?.form?.bodyData = bodyDTO
            }
        } catch (e: Exception) {
            ErrorReporter.log { Log.d("GSON_Error_Body", e.message ?: "Unknown Error") }
        }

        return applyFormDTO
    }

    /**
     * Builds one plain picker per country, with null entries becoming blank labels; the output is
     * the same as valuePickers.
     */
    fun itemPickers(applyFormDTO: ApplyFormDTO) : List<Picker> {
        val itemPickers = ArrayList<Picker>()
        applyFormDTO.countries?.forEach { country ->
            itemPickers.add(Picker(country ?: ""))
        }
        return itemPickers
    }

    fun valuePickers(applyFormDTO: ApplyFormDTO) : List<Picker> {
        val valuePickers = ArrayList<Picker>()
        applyFormDTO.countries?.forEach { country ->
            valuePickers.add(Picker(country ?: ""))
        }
        return valuePickers
    }

    /**
     * Builds one plain picker per city, with null entries becoming blank labels.
     */
    fun optionPickers(applyFormDTO: ApplyFormDTO) : List<Picker> {
        val optionPickers = ArrayList<Picker>()
        applyFormDTO.cities?.forEach { city ->
            optionPickers.add(Picker(city ?: ""))
        }
        return optionPickers
    }

    /**
     * The army branch is taken when the stored profile's category starts with "army" in any letter
     * case, and any other or missing profile takes the other branch. Either branch returns the
     * label of the first category only. A missing list, an empty list or a null label gives the
     * empty string.
     */
    fun getIdCategory(applyFormDTO: ApplyFormDTO) : String {
        val cardProfileDTO = CardProfileStore.getCardProfile()
        var idCategory = ""
        if (cardProfileDTO?.category?.startsWith("army",true) == true) {
            idCategory =
                applyFormDTO.id_categories?.armyCategories?.firstOrNull()?.idNumberLabel ?: return ""
        } else {
            idCategory =
                applyFormDTO.id_categories?.otherCategories?.firstOrNull()?.idNumberLabel ?: return ""
        }

        return idCategory
    }

    /**
     * Uses the same army test as getIdCategory, but the branches read different shapes. The army
     * branch uses the names of armyCategories objects, while the other branch uses the plain
     * id_types strings.
     */
    fun categoryPickers(applyFormDTO: ApplyFormDTO) : List<Picker> {
        val cardProfileDTO = CardProfileStore.getCardProfile()
        val categoryPickers = ArrayList<Picker>()
        if (cardProfileDTO?.category?.startsWith("army",true) == true) {
            applyFormDTO.id_categories?.armyCategories?.forEach { category ->
                categoryPickers.add(Picker(category?.name ?: ""))
            }
        } else {

            applyFormDTO.id_types?.forEach { category ->
                categoryPickers.add(Picker(category ?: ""))
            }
        }
        return categoryPickers
    }

    fun mohafazaPickers(applyFormDTO: ApplyFormDTO) : List<Picker> {
        val mohafazaPickers = ArrayList<Picker>()
        applyFormDTO.mohafaza?.forEach { mohafaza ->
            mohafazaPickers.add(Picker(mohafaza?.name ?: ""))
        }
        return mohafazaPickers
    }

    /**
     * Unlike districtPickers, the region must equal the mohafaza name exactly, and no match gives
     * an empty list.
     */
    fun kaddaPickers(applyFormDTO: ApplyFormDTO, region : String) : List<Picker> {
        val kaddaPickers = ArrayList<Picker>()
        applyFormDTO.mohafaza?.firstOrNull { it?.name == region }?.kaddas?.forEach { kadda ->
            kaddaPickers.add(Picker(kadda?.name ?: ""))
        }
        return kaddaPickers
    }

    fun branchPickers(applyFormDTO: ApplyFormDTO) : List<Picker> {
        val branchPickers = ArrayList<Picker>()
        applyFormDTO.branches?.forEach { branch ->
            branchPickers.add(Picker(branch?.name ?: ""))
        }
        return branchPickers
    }

    /**
     * Uses the named SoldeLiaProfileDtoTypeToken class. On failure it writes the full stack trace
     * straight to Log.d rather than through ErrorReporter, then returns null.
     */
    fun parseSoldeLiaProfile(data: String): SoldeLiaProfileDTO? {
        val cardProfileDTOToken = SoldeLiaProfileDtoTypeToken().type
        val cardProfileDTO: SoldeLiaProfileDTO?
        try {
            cardProfileDTO = gson.fromJson(data, cardProfileDTOToken)
        } catch (e: Exception) {
            Log.d("SoldeLiaProfileParse", e.stackTraceToString())
            return null
        }
        return cardProfileDTO
    }

    fun parseSubmitResponse(data: String): SubmitResponseDTO? {
        val submitResponseToken = object: TypeToken<SubmitResponseDTO?>() {}.type
        // Starts as null so that a thrown exception falls through to the final return.
        var submitResponseDTO: SubmitResponseDTO? = null
        // Parse failures are logged, and callers see null just as for empty input.
        try {
            submitResponseDTO  = gson.fromJson(data, submitResponseToken)
        } catch (e: Exception) {
            ErrorReporter.log { Log.d("GSON_Error", e.message ?: "Unknown Error") }
        }
        return submitResponseDTO
    }

    /**
     * Never returns null. Unparseable data gives an empty activation code and five key pairs whose
     * values are all empty.
     */
    fun parseESimProfile(data: String): ESimProfile {
        val ESimProfileDTOToken = object : TypeToken<ESimProfileRaw?>() {}.type
        var esimProfileRaw: ESimProfileRaw? = null
        try {
            esimProfileRaw = gson.fromJson(data, ESimProfileDTOToken)
        } catch (e: Exception) {
            Log.d("SoldeLiaProfileParse", e.stackTraceToString())
        }

        // A response without an esim object is treated like a parse failure for the fields below.
        val esimProfile: Esim? = esimProfileRaw?.esim
        val keyPairList = mutableListOf<KeyPairDTO>()

        // Labels and order are fixed as ICCID, PIN 1, PIN 2, PUK 1 and PUK 2, and each value
        // defaults to an empty string.
        keyPairList.add(KeyPairDTO("ICCID", esimProfile?.iccid ?: ""))
        keyPairList.add(KeyPairDTO("PIN 1", esimProfile?.pin1 ?: ""))
        keyPairList.add(KeyPairDTO("PIN 2", esimProfile?.pin2 ?: ""))
        keyPairList.add(KeyPairDTO("PUK 1", esimProfile?.puk1 ?: ""))
        keyPairList.add(KeyPairDTO("PUK 2", esimProfile?.puk2 ?: ""))

        // status and message stay null when the response could not be parsed.
        return ESimProfile(
            esimProfile?.activationCode ?: "",
            keyPairList.toList(),
            status = esimProfileRaw?.status,
            message = esimProfileRaw?.message
        )
    }

    fun parseESimStatus(data: String) : ESimStatusDTO? {
        val esimStatusType = object : TypeToken<ESimStatusDTO?>() {}.type
        val eSimStatus: ESimStatusDTO?
        try {
            // Gson reads into Any, and the result is cast; the nullable target lets a null result
            // pass the cast.
            eSimStatus = gson.fromJson<Any>(data, esimStatusType) as ESimStatusDTO?
        } catch (e: Exception) {
            ErrorReporter.log { Log.d("GSON_Error", e.message ?: "Unknown Error") }
            return null
        }
        return eSimStatus
    }

    fun parseESimResendOtpResponse(data: String) : ESimResendOTPResponseDTO? {
        val esimOtpResendType = object : TypeToken<ESimResendOTPResponseDTO?>() {}.type
        // Starts as null, so that a caught exception leaves null to be returned.
        var eSimOtpResend: ESimResendOTPResponseDTO? = null
        try {
            // Failures are logged and give null.
            eSimOtpResend = gson.fromJson<Any>(data, esimOtpResendType) as ESimResendOTPResponseDTO?
        } catch (e: Exception) {
            ErrorReporter.log { Log.d("GSON_Error", e.message ?: "Unknown Error") }
        }
        return eSimOtpResend
    }

    fun parseRegisterESimResponse(data: String) : RegisterESimResponseDTO? {
        val registerESimResponseDTOToken = object : TypeToken<RegisterESimResponseDTO?>() {}.type
        val registerESimResponseDTO: RegisterESimResponseDTO?
        try {
            registerESimResponseDTO = gson.fromJson(data, registerESimResponseDTOToken)
        } catch (e: Exception) {
            // Logs the full stack trace directly, bypassing ErrorReporter, and returns null.
            Log.d("RegisterESimResponseDTOParse", e.stackTraceToString())
            return null
        }
        return registerESimResponseDTO
    }

    /**
     * Returns fixed HTML paragraph strings that do not depend on any parsed data. A new list is
     * built on each call.
     */
    fun getCardHighlights() : List<String> {
        val highlightsList = mutableListOf<String>()

        highlightsList.add("<p>Card Currency: <b>USD</b></p>")

        highlightsList.add("<p>Welcome Gift: <b>1GB</b></p>")

        highlightsList.add("<p>Spending Reward: <b>10 MB for every 1 USD spent</b></p>")

        highlightsList.add("<p>Card Limit: <b>USD 3000</b></p>")

        highlightsList.add("<p>Card Price: <b>USD 15 per year</b></p>")

        highlightsList.add("<p>Can be used for all your purchases and online shopping in Lebanon and abroad</p>")

        highlightsList.add("<p>Check your card's balance and last transactions on Nimbus app directly</p>")

        highlightsList.add("<p>Free MBs to be used on top of your existing internet bundle</p>")

        return highlightsList
    }

    fun parseNdcParent(data: String): NdcParentDTO? {
        val ESimProfileDTOToken = object : TypeToken<NdcParentDTO?>() {}.type
        var ndcParentDTO: NdcParentDTO? = null
        try {
            ndcParentDTO = gson.fromJson(data, ESimProfileDTOToken)
        } catch (e: Exception) {
            // Failures only reach printStackTrace, not Log or ErrorReporter, and the method then
            // returns null.
            e.printStackTrace()
        }

        return ndcParentDTO
    }

}
