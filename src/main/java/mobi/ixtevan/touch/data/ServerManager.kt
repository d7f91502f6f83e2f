/*
 * Sends GET and POST requests through Volley for activities and fragments, then routes each
 * response or failure to the screen that asked for it, keyed by a name string. Each send call
 * stores the caller's context, and for fragment calls the fragment, along with the name in fields.
 * When the Volley listeners run, they call handleResponse or handleError, which read those fields
 * to pick a handler. Handlers parse the body with TouchDataParser or Gson, and some save it to
 * FormStorage or a state store first. They then check or cast the stored fragment or context to a
 * known screen type and call it back. GET URLs carry a query string built from app, device and
 * session values.
 */
package mobi.ixtevan.touch.data

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.StringRequest
import com.google.gson.reflect.TypeToken
import mobi.ixtevan.touch.StudentPlanActivity
import mobi.ixtevan.touch.StudentPlanDetailsActivity
import mobi.ixtevan.touch.StudentPlanFormActivity
import mobi.ixtevan.touch.TestActivity
import mobi.ixtevan.touch.data.dto.StudentPlanFormDTO
import mobi.ixtevan.touch.data.dto.StudentPlanSettingsDTO
import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO
import mobi.ixtevan.touch.data.dto.StudentPlanSubmitDTO
import mobi.ixtevan.touch.data.dto.StudentPlanSwitchDTO
import mobi.ixtevan.touch.data.dto.UrlResponseDTO
import mobi.ixtevan.touch.data.entity.Picker
import mobi.ixtevan.touch.eSims.ESimsFragment
import mobi.ixtevan.touch.eSims.apply.ESimQRCodeFragment
import mobi.ixtevan.touch.eSims.register.ESimRegisterFragment
import mobi.ixtevan.touch.eSims.register.ESimVerifyFragment
import mobi.ixtevan.touch.soldeLia.RootFragment
import mobi.ixtevan.touch.soldeLia.apply.ApplyFragment
import mobi.ixtevan.touch.soldeLia.apply.steps.NameOnCardFragment
import mobi.ixtevan.touch.soldeLia.apply.steps.Step1Fragment
import mobi.ixtevan.touch.soldeLia.apply.steps.Step2Fragment
import mobi.ixtevan.touch.soldeLia.apply.steps.Step3Fragment
import mobi.ixtevan.touch.soldeLia.apply.steps.Step4Fragment
import mobi.ixtevan.touch.soldeLia.apply.steps.Step5Fragment
import mobi.ixtevan.touch.soldeLia.apply.steps.Step6Fragment
import mobi.ixtevan.touch.soldeLia.apply.steps.info.PdfViewerFragment
import mobi.ixtevan.touch.soldeLia.login.LoginFragment
import app.network.ApiEndpoints
import touch.state.CardProfileStore
import touch.state.ESimStatusStore
import storage.FormStorage
import java.net.URLEncoder

/**
 * Per-request state lives in mutable fields, so the fields describe only the latest send call, and
 * callbacks that arrive later read them as they are at that moment.
 */
class ServerManager {

    /**
     * Set only by the fragment-based send calls and never cleared. A later context-based call
     * leaves it pointing at the earlier fragment, and handlers choose their target from its
     * runtime type.
     */
    private var fragment: Fragment? = null
    /**
     * Set by every send call; handlers cast it to an activity type, some with as? and some with a
     * plain as.
     */
    private var context: Context? = null
    /**
     * The listeners read this field when the response arrives; it is not captured at send time.
     */
    private var fileName: String = ""
    private var data: String = ""

    /**
     * Initial per-attempt timeout in milliseconds: 50,000 ms, or 50 s.
     */
    private val timeoutMillis = 50000
    /**
     * Used only for POST requests; the GET requests pass 1 retry instead.
     */
    private val retryCount = 3

    /**
     * Only SoldeLiaStatus is matched ignoring case; every other name must match exactly. Names
     * not listed are dropped without any callback.
     */
    private fun handleResponse(content: String, fileName: String) {
        // Branches are checked top to bottom and the first matching name wins.
        when {
            fileName.equals("SoldeLiaStatus", ignoreCase = true) -> {
                handleSoldeLiaStatus(content)
            }

            fileName == "Picker" -> {
                // Nothing is cached when context is null.
                context?.let { cacheData(content, fileName, it) }
            }

            fileName == "SoldeLiaForm" -> {
                // The form is cached first and the step refreshed after; a null context skips the
                // save but the refresh still runs.
                context?.let { cacheData(content, fileName, it) }
                refreshStepFragment()
            }

            fileName == "SoldeLiaApply" -> {
                handleSoldeLiaApply()
            }

            fileName == "SoldeLiaUploadImage" -> {
                handleSoldeLiaUploadImage()
            }

            fileName == "SoldeLiaNext" -> {
                handleSoldeLiaNext()
            }

            fileName == "SoldeLiaSubmit" -> {
                handleSoldeLiaSubmit(content)
            }

            fileName == "SoldeLiaCancelRequest" -> {
                // A cancelled request closes the fragment's activity; nothing happens if the
                // fragment is null or has no activity.
                fragment?.activity?.finish()
            }

            fileName == "SoldeLiaRemoveImage" -> {
                handleSoldeLiaRemoveImage()
            }

            fileName == "ESimStatus" -> {
                handleESimStatus(content)
            }

            fileName == "ESimQRInfo" -> {
                handleESimQrInfo(content)
            }

            fileName == "ESimForm" -> {
                // Same order as SoldeLiaForm: cache, then let the register fragment reload.
                context?.let { cacheData(content, fileName, it) }
                refreshESimRegister()
            }

            fileName == "ESimResendOTP" -> {
                handleESimResendOtp(content)
            }

            fileName == "LineNDC" -> {
                handleLineNdc(content)
            }

            fileName == "ESimSubmit" -> {
                handleESimSubmit(content)
            }

            fileName == "ESimActivate" -> {
                handleESimActivate(content)
            }

            fileName == "EAuctionUrl" -> {
                handleEAuctionUrl(content)
            }

            fileName == "StudentPlanStatus" -> {
                handleStudentPlanStatus(content)
            }

            fileName == "StudentPlanSettings" -> {
                handleStudentPlanSettings(content)
            }

            fileName == "StudentPlanForm" -> {
                handleStudentPlanForm(content)
            }

            fileName == "StudentPlanSubmit" -> {
                handleStudentPlanSubmit(content)
            }

            fileName == "StudentPlanSwitch" -> {
                handleStudentPlanSwitch(content)
            }
        }
    }

    /**
     * Only these three names react to failures. The error message is passed as data, with isError
     * set; a form that could not be fetched is reported to its screen as null.
     */
    private fun handleError(error: String, fileName: String) {
        // For StudentPlanForm the context is cast with a plain as, so it must be a
        // StudentPlanFormActivity at that point.
        when (fileName) {
            "StudentPlanForm" -> {
                (context as StudentPlanFormActivity).onFormLoaded(null)
            }

            "StudentPlanStatus" -> {
                // Passing isError = true makes handleStudentPlanStatus skip parsing and report
                // null to the screen.
                handleStudentPlanStatus(error, true)
            }

            "StudentPlanSubmit" -> {
                // handleStudentPlanSubmit does not read isError; the error text goes through the
                // same parse, and if that fails the catch shows the generic failure dialog.
                handleStudentPlanSubmit(error, true)
            }
        }
    }

    /**
     * Called after SoldeLiaForm is cached so the current step can fill its views from the new form
     * data. Fragments not listed do nothing.
     */
    fun refreshStepFragment() {
        // Step5 and Step6 expose differently named binding methods, and each branch calls the one
        // its step has.
        when (fragment) {
            is Step1Fragment -> (fragment as Step1Fragment).loadForm()
            is Step2Fragment -> (fragment as Step2Fragment).loadForm()
            is Step3Fragment -> (fragment as Step3Fragment).loadForm()
            is Step4Fragment -> (fragment as Step4Fragment).loadForm()
            is Step5Fragment -> (fragment as Step5Fragment).bindFormData()
            is Step6Fragment -> (fragment as Step6Fragment).bindForm()
            is NameOnCardFragment -> (fragment as NameOnCardFragment).loadForm()
        }
    }

    /**
     * Called after ESimForm is cached; only an ESimRegisterFragment reloads, and any other
     * fragment is left as is.
     */
    fun refreshESimRegister() {
        when (fragment) {
            is ESimRegisterFragment -> (fragment as ESimRegisterFragment).loadForm()
        }
    }

    /**
     * The parsed profile is stored even when the parse gives null, and before any screen is
     * notified, so a screen reading CardProfileStore during its callback sees the new value.
     * Fragment targets are called only for a non-null profile. Otherwise the context is tried as a
     * TestActivity, which receives the profile even when it is null; any other context gets
     * nothing.
     */
    fun handleSoldeLiaStatus(data: String) {
        val soldeLiaProfile = TouchDataParser.parseSoldeLiaProfile(data)
        CardProfileStore.setCardProfile(soldeLiaProfile)

        when (fragment) {
            is RootFragment -> soldeLiaProfile?.let { (fragment as RootFragment).showProfile(it) }
            is ApplyFragment -> soldeLiaProfile?.let { (fragment as ApplyFragment).bindProfile(it) }
            is LoginFragment -> soldeLiaProfile?.let { (fragment as LoginFragment).populateList() }
            is PdfViewerFragment -> soldeLiaProfile?.let { (fragment as PdfViewerFragment).updateInfo(it) }
            else -> {
                val activity = context as? TestActivity
                activity?.onSoldeLiaLoaded(soldeLiaProfile)
            }
        }
    }

    /**
     * Each match number of the parsed parent profile becomes a Picker of msisdn and type. The
     * dialog opens only for a non-empty list. A null parse or an empty list shows nothing, and so
     * does a context that is not a TestActivity, because the failed cast's exception is caught.
     */
    fun handleLineNdc(data: String) {
        try {
            val activity = context as TestActivity
            val touchParentProfile = TouchDataParser.parseNdcParent(data)
            val touchPickerList = touchParentProfile?.matchNumbers?.map { Picker(it.msisdn, it.type) }

            if (touchPickerList != null && touchPickerList.size > 0) {
                activity.showPickerDialog(touchPickerList)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cast sits outside the try, so a context that is not a StudentPlanFormActivity throws to
     * the caller. Any failure while parsing reaches the screen as onFormLoaded(null).
     */
    fun handleStudentPlanForm(data: String) {
        val activity = context as StudentPlanFormActivity
        try {
            // The TypeToken gives Gson the full runtime type to deserialize into.
            val studentPlanFormType = object : TypeToken<StudentPlanFormDTO>() {}.type
            val studentPlanProfile = TouchDataParser.getGson().fromJson<StudentPlanFormDTO>(data, studentPlanFormType)

            val error = studentPlanProfile.universities?.isEmpty()
            activity.onFormLoaded(studentPlanProfile)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.onFormLoaded(null)
        }
    }

    /**
     * Parses the settings JSON and hands it to StudentPlanActivity. A wrong context type or a
     * parse failure is only printed, and the screen gets no call.
     */
    fun handleStudentPlanSettings(data: String) {
        try {
            val activity = context as StudentPlanActivity
            val studentPlanSettingsType = object : TypeToken<StudentPlanSettingsDTO>() {}.type
            val studentPlanProfile = TouchDataParser.getGson().fromJson<StudentPlanSettingsDTO>(data, studentPlanSettingsType)

            activity.bindSettings(studentPlanProfile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses the status unless isError is set, then routes the result, which is null on error, to
     * whichever of four activity types the context is. Only StudentPlanDetailsActivity also
     * receives isError, and any other context gets nothing.
     */
    fun handleStudentPlanStatus(data: String, isError: Boolean = false) {
        try {
            val studentPlanProfile: StudentPlanStatusDTO?

            if (!isError) {
                val studentPlanStatusType = object : TypeToken<StudentPlanStatusDTO>() {}.type
                studentPlanProfile = TouchDataParser.getGson().fromJson<StudentPlanStatusDTO>(data, studentPlanStatusType)
            } else {
                studentPlanProfile = null
            }

            when (context) {
                is TestActivity -> {
                    val activity = context as TestActivity
                    activity.onStudentPlanLoaded(studentPlanProfile)
                }

                is StudentPlanFormActivity -> {
                    val activity = context as StudentPlanFormActivity
                    activity.openStudentPlan(studentPlanProfile)
                }

                is StudentPlanActivity -> {
                    val activity = context as StudentPlanActivity
                    // Here the status is assigned to a property rather than passed to a method.
                    activity.status = studentPlanProfile
                }

                is StudentPlanDetailsActivity -> {
                    val activity = context as StudentPlanDetailsActivity
                    activity.updateStudentPlanStatus(studentPlanProfile, isError)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog's success flag is true only when status equals exactly "success", and a null
     * message shows as an empty string. For example, a status of "Success" counts as a failure
     * because the comparison is case-sensitive.
     */
    fun handleStudentPlanSubmit(data: String, isError: Boolean = false) {
        try {
            val studentPlanSubmitType = object : TypeToken<StudentPlanSubmitDTO>() {}.type
            val submitDTO = TouchDataParser.getGson().fromJson<StudentPlanSubmitDTO>(data, studentPlanSubmitType)

            (context as StudentPlanFormActivity).showMessageDialog(submitDTO.status == "success", submitDTO.message ?: "")
        } catch (e: Exception) {
            // Any exception in the try, whether a parse failure or a null parse result being read,
            // ends here with a fixed failure message.
            e.printStackTrace()
            (context as StudentPlanFormActivity).showMessageDialog(false, "An error has occurred")
        }
    }

    /**
     * Shows the switch dialog with the parsed result, and on any exception shows it with null, so
     * the screen receives either.
     */
    fun handleStudentPlanSwitch(data: String) {
        try {
            val activity = context as StudentPlanDetailsActivity

            val studentPlanSwitchType = object : TypeToken<StudentPlanSwitchDTO>() {}.type
            val submitDTO = TouchDataParser.getGson().fromJson<StudentPlanSwitchDTO>(data, studentPlanSwitchType)

            activity.showSwitchDialog(submitDTO)
        } catch (e: Exception) {
            (context as StudentPlanDetailsActivity).showSwitchDialog(null)
            e.printStackTrace()
        }
    }

    /**
     * The safe cast means a response that arrives while another kind of fragment is stored does
     * nothing.
     */
    fun handleSoldeLiaApply() {
        (fragment as? ApplyFragment)?.onFormSubmitted()
    }

    /**
     * Step6Fragment has no case here; its next step comes through SoldeLiaSubmit.
     */
    fun handleSoldeLiaNext() {
        // Each step names its advance method differently, and Step5 goes to its primary screen
        // rather than to a next step.
        when (fragment) {
            is Step1Fragment -> (fragment as Step1Fragment).navigateToNext()
            is Step2Fragment -> (fragment as Step2Fragment).goToNextStep()
            is Step3Fragment -> (fragment as Step3Fragment).goToNextStep()
            is Step4Fragment -> (fragment as Step4Fragment).navigateToNext()
            is Step5Fragment -> (fragment as Step5Fragment).navigateToPrimaryScreen()
        }
    }

    /**
     * Only Step1Fragment reacts to an image removal; other fragments ignore it.
     */
    fun handleSoldeLiaRemoveImage() {
        when (fragment) {
            is Step1Fragment -> (fragment as Step1Fragment).resetState()
        }
    }

    /**
     * Only Step4Fragment receives the response body; the other fragments just navigate.
     */
    fun handleSoldeLiaSubmit(data: String) {
        when (fragment) {
            is NameOnCardFragment -> (fragment as NameOnCardFragment).navigateBack()
            is Step4Fragment -> (fragment as Step4Fragment).onSubmitResponse(data)
            is Step5Fragment -> (fragment as Step5Fragment).navigateToSecondaryScreen()
            is Step6Fragment -> (fragment as Step6Fragment).navigateToNext()
        }
    }

    fun handleSoldeLiaUploadImage() {
    }

    /**
     * Each call builds and starts a new RequestQueue with a 16 * 1024 * 1024 = 16,777,216 byte
     * disk cache under the context's cache directory, stopped once the request completes. The
     * error listener passes failures to handleError.
     */
    fun sendRequestFromContext(
        context: Context,
        baseUrl: String?,
        fileName: String,
        extraParams: Map<String, String>? = null
    ) {
        this.context = context
        this.fileName = fileName

        val cache = DiskBasedCache(context.cacheDir, 16 * 1024 * 1024)
        val network = BasicNetwork(HurlStack())

        val queue = RequestQueue(cache, network)
        queue.start()

        // The query string is appended with no separator, so baseUrl must already end where
        // parameters can begin, such as with a ?.
        val fullUrl = baseUrl + buildQueryString(true, extraParams)

        val request = StringRequest(
            Request.Method.GET,
            fullUrl,
            { response ->
                queue.stop()
                // Routed by the fileName field as it is now, which a later send call on this
                // instance may have replaced.
                handleResponse(response, this.fileName)
            },
            { error ->
                queue.stop()
                handleError(error?.message ?: "Unknown Error", this.fileName)
            }
        )

        // The arguments are timeout, maximum retries and backoff multiplier. With a multiplier of
        // 1 each retry doubles the timeout, so a GET allows 2 attempts of 50,000 and 100,000 ms.
        request.setRetryPolicy(
            DefaultRetryPolicy(timeoutMillis, 1, 1f)
        )

        queue.add(request)
    }

    /**
     * Works like sendRequestFromContext, but also stores the fragment so fragment-based handlers
     * can reach it, and reads the cache directory from the fragment's activity.
     */
    fun sendRequestFromFragment(
        fragment: Fragment,
        baseUrl: String?,
        fileName: String,
        extraParams: Map<String, String>? = null
    ) {
        this.fragment = fragment
        this.fileName = fileName
        try {
            // If the fragment is not attached, requireContext throws; the exception is printed and
            // context keeps its previous value.
            context = fragment.requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The cache directory comes from the hosting activity and is null when the fragment has
        // none.
        val cacheDir = fragment.activity?.cacheDir
        val cache = DiskBasedCache(cacheDir, 16 * 1024 * 1024)
        val network = BasicNetwork(HurlStack())

        val queue = RequestQueue(cache, network)
        queue.start()

        val fullUrl = baseUrl + buildQueryString(true, extraParams)

        val request = StringRequest(
            Request.Method.GET,
            fullUrl,
            { response -> handleResponse(response, this.fileName) },
            { error ->
                val errorMessage = (error?.message ?: "Unknown Error")
                // Failures go to the same handleError routing as the context-based call.
                handleError(errorMessage, this.fileName)
                // Errors are only logged when the build name contains "debug"
                if ("production".contains("debug")) {
                    Log.d("ServerManager_Error", error?.message ?: "Unknown Error")
                }
            }
        )

        request.setRetryPolicy(
            DefaultRetryPolicy(timeoutMillis, 1, 1f)
        )

        queue.add(request)
    }

    /**
     * Stores the fragment before delegating so POST responses can reach fragment-based handlers.
     * requireContext throws if the fragment is detached, before any request is made.
     */
    fun sendRequestWithParams(
        fragment: Fragment,
        baseUrl: String?,
        fileName: String, params: Map<String, String>
    ) {
        this.fragment = fragment
        sendRequestWithParamsFromContext(fragment.requireContext(), baseUrl, fileName, params)
    }

    /**
     * The POST of sendRequestWithParams, for a screen that is an activity as for a fragment's
     * context: only params travel, form-encoded in the body, and a failure reaches handleError.
     */
    fun sendRequestWithParamsFromContext(
        context: Context,
        baseUrl: String?,
        fileName: String, params: Map<String, String>
    ) {
        this.context = context
        this.fileName = fileName

        val cache = DiskBasedCache(context.cacheDir, 16 * 1024 * 1024)
        val network = BasicNetwork(HurlStack())

        val queue = RequestQueue(cache, network)
        queue.start()

        // An anonymous subclass is needed because StringRequest takes its POST body from
        // getParams().
        val request = object : StringRequest(
            Request.Method.POST,
            baseUrl,
            { response -> handleResponse(response, this@ServerManager.fileName) },
            { error ->
                handleError(
                    error?.message ?: "Unknown Error", this@ServerManager.fileName
                )
            }
        ) {
            override fun getParams(): Map<String, String> = params
        }

        // Allows up to 3 retries with doubling timeouts of 50,000, 100,000, 200,000 and 400,000
        // ms, four attempts in all.
        request.setRetryPolicy(
            DefaultRetryPolicy(timeoutMillis, retryCount, 1f)
        )

        queue.add(request)
    }

    /**
     * Builds the GET query from fixed app values, device fields, the current session and optional
     * extra parameters, with isJsonFormat choosing format=json or format=xml.
     */
    fun buildQueryString(
        isJsonFormat: Boolean = true,
        extraParams: Map<String, String>? = null
    ): String {
        // buildMap keeps insertion order, so keys appear in the order they are put. An extraParams
        // key that repeats a built-in key replaces its value but keeps its earlier position.
        val params = buildMap<String, Any?> {
            put(
                "sandbox",
                "false"
            )
            put(
                "format",
                if (isJsonFormat) "json" else "xml"
            )
            // The current time in milliseconds, so successive queries differ.
            put(
                "slhaumsah",
                System.currentTimeMillis()
            )

            // A missing address is sent as an empty value.
            put(
                "ip",
                ApiEndpoints.getLocalIpAddress(true) ?: ""
            )
            put(
                "appversion",
                "2.36.36"
            )
            put(
                "osversion",
                Build.VERSION.RELEASE
            )

            // If reading a device field throws, the keys after it in this block are left out,
            // those already written stay, and building continues.
            try {
                this["vendor"] =
                    Build.MANUFACTURER
                this["product"] =
                    Build.PRODUCT
                this["model"] =
                    Build.MODEL
                this["devicename"] =
                    Build.DEVICE
            } catch (e: Exception) {
            }

            // Values are joined with toString(), so if any of these session values is null it is
            // sent as the text null.
            put(
                "session",
                TouchWebRequests.session.session
            )
            put(
                "userisdn",
                TouchWebRequests.session.username
            )
            put(
                "phoneisdn",
                TouchWebRequests.session.phone
            )

            // Extra parameters may override any key above, but not client, which is written after
            // them.
            extraParams?.let { map ->
                for ((key, value) in map) {
                    this[key] = value
                }
            }
            // Written last, so extraParams cannot change it.
            this["client"] =
                "android"
        }

        // Keys and values are URL-encoded, so a value containing & or = does not change how the
        // query splits. Example output: "sandbox=false&format=json&...&client=android".
        return params
            .entries
            .joinToString("&") { (key, value) -> "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value.toString(), "UTF-8")}" }
    }

    /**
     * Stores the raw response text in FormStorage under the request name, such as SoldeLiaForm or
     * ESimForm.
     */
    fun cacheData(data: String, fileName: String, context: Context) {
        FormStorage.save(fileName, data, context)
    }

    /**
     * Passes the parsed url to TestActivity, or an empty string when it is null. A wrong context
     * or a parse failure is only printed.
     */
    fun handleEAuctionUrl(response: String) {
        try {
            val activity = context as TestActivity
            val urlResponseType = object : TypeToken<UrlResponseDTO>() {}.type
            val urlProfile = TouchDataParser.getGson().fromJson<UrlResponseDTO>(response, urlResponseType)

            activity.setBookingUrl(urlProfile.url ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivers a non-null parsed profile only when the stored fragment is an ESimVerifyFragment;
     * otherwise the result is dropped.
     */
    fun handleESimActivate(response: String) {
        val registerESIMActivateProfile = TouchDataParser.parseESimProfile(response)
        when (fragment) {
            is ESimVerifyFragment -> registerESIMActivateProfile?.let { (fragment as ESimVerifyFragment).handleProfileResult(it) }
        }
    }

    /**
     * Binds a non-null profile only to an ESimQRCodeFragment; any other fragment, or a null parse,
     * leaves the screen unchanged.
     */
    fun handleESimQrInfo(response: String) {
        val esimProfile = TouchDataParser.parseESimProfile(response)
        when (fragment) {
            is ESimQRCodeFragment -> esimProfile?.let { (fragment as ESimQRCodeFragment).bindProfile(it) }
        }
    }

    /**
     * Shows a non-null register response only on an ESimRegisterFragment.
     */
    fun handleESimSubmit(response: String) {
        val registerESIMProfile = TouchDataParser.parseRegisterESimResponse(response)
        when (fragment) {
            is ESimRegisterFragment -> registerESIMProfile?.let { (fragment as ESimRegisterFragment).showResponse(it) }
        }
    }

    /**
     * The resend result reaches only an ESimVerifyFragment, and only when the parse is non-null.
     */
    fun handleESimResendOtp(response: String) {
        val resendESimProfile = TouchDataParser.parseESimResendOtpResponse(response)
        when (fragment) {
            is ESimVerifyFragment -> resendESimProfile?.let { (fragment as ESimVerifyFragment).handleResendResponse(it) }
        }
    }

    /**
     * The store is updated before notifying, so checkEligibility runs after it holds the new
     * value; the fragment is called only for a non-null status.
     */
    fun handleESimStatus(response: String) {
        val esimStatusDto = TouchDataParser.parseESimStatus(response)
        // As with SoldeLiaStatus, a null parse result replaces the stored status.
        ESimStatusStore.setEsimStatusDto(esimStatusDto)

        when (fragment) {
            is ESimsFragment -> esimStatusDto?.let { (fragment as ESimsFragment).checkEligibility() }
        }
    }
}
