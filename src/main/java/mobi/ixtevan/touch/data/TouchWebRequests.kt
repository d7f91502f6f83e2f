/*
 * Builds the app's server calls for the card, eSIM, student plan, balance, auction and line
 * screens. Each call creates a fresh ServerManager and hands it a URL under
 * ApiEndpoints.getServerRoot() plus a tag string. Most calls pass a bare URL ending in '?' or '&'
 * to sendRequestFromFragment or sendRequestFromContext. A few embed URL-encoded Gson JSON or an id
 * in the query. The calls that post form fields either merge their own map with buildParams, which
 * reads the shared UserProfile and device properties at call time, or pass only their own map to
 * sendRequestWithParamsFromContext. No state is kept between calls apart from the session
 * reference.
 */
package mobi.ixtevan.touch.data

import app.widget.UserProfile
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import mobi.ixtevan.touch.StudentPlanActivity
import mobi.ixtevan.touch.StudentPlanDetailsActivity
import mobi.ixtevan.touch.StudentPlanFormActivity
import mobi.ixtevan.touch.data.dto.BodyDTO
import mobi.ixtevan.touch.data.dto.ESimBodyDTO
import app.network.ApiEndpoints
import java.net.URLEncoder

object TouchWebRequests {
    /**
     * Taken once, when the object is first used; buildParams reads session, username and phone
     * from it on every call, so those values are not cached here.
     */
    val session: UserProfile = UserProfile.getInstance()

    // Common parameters appended to every request that posts its own fields
    private fun buildParams(json: Boolean): Map<String, String> {
        // Yields up to fourteen entries; format is "json" when json is true, else "xml", and every
        // caller here passes true.
        return buildMap<String, String> {
            put("sandbox", "false")
            put("format", if (json) "json" else "xml")
            // Current epoch milliseconds as text, so the value differs on each call.
            put("slhaumsah", System.currentTimeMillis().toString())
            val ip = ApiEndpoints.getLocalIpAddress(true)
            // A null address is sent as an empty string, so the ip key is always present.
            put("ip", ip ?: "")
            put("appversion", "2.36.36")
            put("osversion", Build.VERSION.RELEASE)
            // If reading a Build field throws, the rest of this block is skipped but the keys
            // after it are still added, and entries put before the failure stay.
            try {
                put("vendor", Build.MANUFACTURER)
                put("product", Build.PRODUCT)
                put("model", Build.MODEL)
                put("devicename", Build.DEVICE)
            } catch (e: Exception) {}
            put("session", session.session)
            put("userisdn", session.username)
            put("phoneisdn", session.phone)
            put("client", "android")
        }
    }

    /**
     * Like the other URLs given to sendRequestFromFragment, this one ends in '?' or '&'. New
     * endpoints should keep that form. The JSON is URL-encoded, as its quotes and spaces can't
     * stand in a URL.
     */
    fun openSoldeLiaNext(fragment: Fragment, bodyDTO: BodyDTO) {
        // Example: a BodyDTO serialized as {"city":"x"} becomes body=%7B%22city%22%3A%22x%22%7D
        // followed by '&'; spaces encode as '+'.
        val url = ApiEndpoints.getServerRoot() + "/server/card.next.php?body=" +
                URLEncoder.encode(TouchDataParser.getGson().toJson(bodyDTO, BodyDTO::class.java), "UTF-8") + "&"
        val req = ServerManager()
        req.sendRequestFromFragment(fragment, url, "SoldeLiaNext")
    }

    fun activateESim(fragment: Fragment, pin: String, token: String) {
        // Mutable only so it can be the left side of the merge below; it is not changed
        // afterwards.
        val fields = mutableMapOf(
            Pair("pin", pin),
            Pair("token", token)
        )
        // On a duplicate key the right-hand map wins, so a field named like a common parameter
        // would take buildParams' value; pin and token don't clash. The URL has no trailing '?'
        // because the parameters travel as a map.
        val params = fields + buildParams(true)
        val req = ServerManager()
        req.sendRequestWithParams(fragment,
            ApiEndpoints.getServerRoot() + "/server/esim.activate.php",
            "ESimActivate",
            params
        )
    }

    /**
     * Sends no fields of its own; the URL ends in '?' like the other bare calls.
     */
    fun cancelSoldeLia(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.cancel.php?",
            "SoldeLiaCancelRequest"
        )
    }

    fun resendESimOtp(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/esim.resend.php?",
            "ESimResendOTP"
        )
    }

    /**
     * Takes a Context rather than a Fragment, so it goes through the context variant of
     * ServerManager.
     */
    fun openAuction(context: Context) {
        val req = ServerManager()
        req.sendRequestFromContext(context,
            ApiEndpoints.getServerRoot() + "/server/auction.php?",
            "EAuctionUrl"
        )
    }

    fun openESimForm(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/esim.form.php?",
            "ESimForm"
        )
    }

    fun openESimQrInfo(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/esim.info.php?",
            "ESimQRInfo"
        )
    }

    fun openESimStatus(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/esim.status.php?",
            "ESimStatus"
        )
    }

    /**
     * Like openAuction, this uses the Context variant, so it can run outside a Fragment.
     */
    fun openLineNdc(context: Context) {
        val req = ServerManager()
        req.sendRequestFromContext(context,
            ApiEndpoints.getServerRoot() + "/server/ndc.php?",
            "LineNDC"
        )
    }

    fun openSoldeLiaForm(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.form.php?",
            "SoldeLiaForm"
        )
    }

    /**
     * Same endpoint as openSoldeLiaStatus. Only the tag differs, so the response can be told
     * apart by its tag.
     */
    fun openSoldeLiaProfile(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.status.php?",
            "SoldeLiaProfile"
        )
    }

    /**
     * Shares card.status.php with openSoldeLiaProfile and openSoldeLiaStatusFromContext; this one
     * and the Context version send the same tag.
     */
    fun openSoldeLiaStatus(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.status.php?",
            "SoldeLiaStatus"
        )
    }

    /**
     * Same URL and tag as openSoldeLiaStatus, for callers that hold a Context rather than a
     * Fragment.
     */
    fun openSoldeLiaStatusFromContext(context: Context) {
        val req = ServerManager()
        req.sendRequestFromContext(context,
            ApiEndpoints.getServerRoot() + "/server/card.status.php?",
            "SoldeLiaStatus"
        )
    }

    fun openBalance(fragment: Fragment, phoneNumber: String) {
        val req = ServerManager()
        // The path sits under /v2/self, not /server like the other endpoints here.
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/v2/self/balances.php?",
            "Balance"
        )
    }

    /**
     * The typed parameter limits callers to that activity, while ServerManager only needs it as a
     * Context; the two calls below follow the same pattern.
     */
    fun openStudentPlanForm(activity: StudentPlanFormActivity) {
        val req = ServerManager()
        req.sendRequestFromContext(activity,
            ApiEndpoints.getServerRoot() + "/server/student_plan.form.v2.php?",
            "StudentPlanForm"
        )
    }

    fun openStudentPlanSettings(activity: StudentPlanActivity) {
        val req = ServerManager()
        req.sendRequestFromContext(activity,
            ApiEndpoints.getServerRoot() + "/server/student_plan.settings.v2.php?",
            "StudentPlanSettings"
        )
    }

    fun openStudentPlanStatus(activity: Activity) {
        val req = ServerManager()
        req.sendRequestFromContext(activity,
            ApiEndpoints.getServerRoot() + "/server/student_plan.status.v2.php?",
            "StudentPlanStatus"
        )
    }

    fun submitStudentPlan(
        activity: StudentPlanFormActivity,
        studentName: String,
        dateOfBirth: String,
        universityBranchId: String,
        address: String,
        major: String,
        dateOfGraduation: String,
        email: String,
        token: String
    ) {
        // Fields go as given, with type fixed to "default". The key universityBranchID differs in
        // case from the parameter name. No buildParams entries are merged here, and the URL keeps
        // its '?' unlike the other map-based calls.
        val fields = mapOf(
            Pair("studentName", studentName),
            Pair("dateOfBirth", dateOfBirth),
            Pair("universityBranchID", universityBranchId),
            Pair("address", address),
            Pair("dateOfGraduation", dateOfGraduation),
            Pair("major", major),
            Pair("email", email),
            Pair("type", "default"),
            Pair("token", token)
        )
        val req = ServerManager()
        req.sendRequestWithParamsFromContext(activity,
            ApiEndpoints.getServerRoot() + "/server/student_plan.submit.v2.php?",
            "StudentPlanSubmit",
            fields
        )
    }

    fun switchStudentPlan(activity: StudentPlanDetailsActivity, code: String, token: String) {
        // profile_code is the key sent for code; as in submitStudentPlan, no common parameters are
        // merged.
        val fields = mapOf(
            Pair("profile_code", code),
            Pair("token", token)
        )
        val req = ServerManager()
        req.sendRequestWithParamsFromContext(activity,
            ApiEndpoints.getServerRoot() + "/server/student_plan.switch.v2.php?",
            "StudentPlanSwitch",
            fields
        )
    }

    /**
     * type is added after the JSON body as its own query parameter. The JSON is URL-encoded, its
     * quotes, braces and spaces being no part of a plain query.
     */
    fun submitESim(fragment: Fragment, bodyDTO: ESimBodyDTO, type: String) {
        // Example: with type "new" the URL ends in "&type=new&", after the encoded JSON.
        val url = ApiEndpoints.getServerRoot() + "/server/esim.submit.php?body=" +
                URLEncoder.encode(TouchDataParser.getGson().toJson(bodyDTO, ESimBodyDTO::class.java), "UTF-8") +
                "&type=" + type + "&"
        val req = ServerManager()
        req.sendRequestFromFragment(fragment, url, "ESimSubmit")
    }

    /**
     * Unlike openSoldeLiaNext, this sends the JSON as a "body" field together with the common
     * parameters, not in the URL.
     */
    fun submitSoldeLia(fragment: Fragment, bodyDTO: BodyDTO) {
        // Same Gson serialization as openSoldeLiaNext, left unencoded here; the map is handed to
        // ServerManager as is.
        val json = TouchDataParser.getGson().toJson(bodyDTO, BodyDTO::class.java)
        val fields = mutableMapOf(Pair("body", json))
        // Merged the same way as in activateESim; "body" does not clash with any common key.
        val params = fields + buildParams(true)
        val req = ServerManager()
        req.sendRequestWithParams(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.submit.php",
            "SoldeLiaSubmit",
            params
        )
    }

    fun applySoldeLia(fragment: Fragment) {
        val req = ServerManager()
        req.sendRequestFromFragment(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.apply.php?",
            "SoldeLiaApply"
        )
    }

    fun removeSoldeLiaImage(fragment: Fragment, mediaId: String) {
        // mediaId goes into the query by string template, so "7" gives
        // card.remove_media.php?mediaId=7&.
        val url = ApiEndpoints.getServerRoot() + "/server/card.remove_media.php?mediaId=$mediaId&"
        val req = ServerManager()
        req.sendRequestFromFragment(fragment, url, "SoldeLiaRemoveImage")
    }

    fun uploadSoldeLiaImage(fragment: Fragment, image: String, mediaId: String, mediaType: String) {
        val map = mutableMapOf(
            Pair("mediaId", mediaId),
            Pair("mediaType", mediaType),
            Pair("image", image)
        )
        // The common parameters are merged last and win on a duplicate key; mediaId, mediaType and
        // image don't clash with them.
        val fields = map + buildParams(true)
        val req = ServerManager()
        req.sendRequestWithParams(fragment,
            ApiEndpoints.getServerRoot() + "/server/card.media.php",
            "SoldeLiaUploadImage",
            fields
        )
    }
}
