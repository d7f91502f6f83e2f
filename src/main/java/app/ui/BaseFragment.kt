/*
 * Serves as a base fragment that builds its view through ContentViewBuilder, binds itself to its
 * host activity and offers shared dialog, toolbar and connectivity helpers. createContentView runs
 * a configuration block on a builder whose build() may wrap the binding's root in a
 * ContentFrameLayout and stack a top bar above it. In onViewCreated the fragment takes session and
 * status objects from SoldeLiaActivity or ESimsActivity hosts, then launches onContentReady on the
 * activity's lifecycle scope. onDestroyView cancels that job and drops the binding, so view-bound
 * work ends with the view.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui2.HtmlAlertDialog
import androidx.appcompat.widget.ContentFrameLayout
import app.widget.UserProfile
import kotlinx.coroutines.Job
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO
import mobi.ixtevan.touch.eSims.ESimsActivity
import mobi.ixtevan.touch.soldeLia.SoldeLiaActivity
import touch.state.ESimStatusStore

@Suppress("TooManyFunctions")
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Filled by ContentViewBuilder.build when the view comes from the binding provider; null after
     * onDestroyView.
     */
    var binding: VB? = null
    /**
     * Binding of the top bar, set when the builder inflates it through viewBinding.
     */
    var secondaryBinding: ViewBinding? = null
    private var contentContainer: ContentFrameLayout? = null
    /**
     * The ContentFrameLayout that build() creates for fullScreen content; null otherwise.
     */
    open val container: ContentFrameLayout?
        get() = contentContainer
    private var loadJob: Job? = null
    /**
     * Defaults to the shared ESimStatusStore; replaced by the host's eSimSession only under an
     * ESimsActivity host.
     */
    var statusHolder: ESimStatusStore = ESimStatusStore
        private set
    private var screenName: String = this::class.java.simpleName.removeSuffix("Fragment")

    enum class ProfileStatus {
        ACTIVE, ELIGIBLE, INELIGIBLE, PENDING, INPROGRESS, APPROVED, REJECTED,
        BLOCKED, FAILURE
    }

    /**
     * Defaults to the shared TouchDataParser; onViewCreated swaps in the host's dataManager for
     * SoldeLiaActivity and ESimsActivity hosts.
     */
    var session: TouchDataParser = TouchDataParser
        private set
    /**
     * Captured once when the fragment is constructed; this property never reads
     * UserProfile.getInstance() again.
     */
    val currentScope: UserProfile = UserProfile.getInstance()
    var repository: TouchWebRequests = TouchWebRequests
        private set

    open fun showConfirmDialog(message: CharSequence, buttonLabel: CharSequence, action: () -> Unit) {
        activity?.let {
            val builder = HtmlAlertDialog(it)
            builder.setTitle(getString(R.string.alert_title))
            builder.setMessage(message)
            // action runs before the dialog is dismissed; with no activity, no dialog is shown at
            // all.
            builder.setPositiveButton(buttonLabel) { dialog, _ ->
                action()
                dialog.dismiss()
            }

            builder.show()
        }
    }

    /**
     * Called from the activity's lifecycle scope after the view has been created.
     * Override to load data and bind it to the views.
     */
    open fun onContentReady() {
    }

    /**
     * Runs the block on a fresh builder and returns what build() produces; building may set
     * binding, secondaryBinding and container as side effects.
     */
    fun createContentView(
        group: ViewGroup?,
        viewBindingProvider: (inflater: LayoutInflater) -> VB,
        build: ContentViewBuilder.() -> Unit
    ): View {
        val builder = ContentViewBuilder(group, viewBindingProvider)
        build.invoke(builder)
        return builder.build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The job runs on the activity's lifecycle scope, which outlives this view, so it is
        // cancelled here to stop onContentReady work from touching a destroyed view.
        loadJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only these two host types are recognised; any other activity keeps the default session
        // and statusHolder.
        when (requireActivity()) {
            is SoldeLiaActivity -> {
                session = (requireActivity() as SoldeLiaActivity).dataManager
            }
            is ESimsActivity -> {
                statusHolder = (requireActivity() as ESimsActivity).eSimSession
                session = (requireActivity() as ESimsActivity).dataManager
            }
            else -> {}
        }

        // launchWhenCreated holds the block until the activity is at least CREATED.
        loadJob = this.activity?.lifecycleScope?.launchWhenCreated {
            onContentReady()
        }
    }

    fun refreshConnectivity(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null and the stored value becomes false;
        // only a Wi-Fi transport counts, so a cellular-only connection also gives false.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        statusHolder.setWifiAvailable(networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
        // Returns what the status holder reports after the update, not the local check.
        return statusHolder.isWifiAvailable()
    }

    /**
     * Matching is exact and case-sensitive; any other value, for example "Active" or "cancelled",
     * falls back to INELIGIBLE.
     */
    fun SoldeLiaProfileDTO.toProfileStatus(): ProfileStatus {
        return when (status) {
            "active" -> {
                ProfileStatus.ACTIVE
            }
            "failure" -> {
                ProfileStatus.FAILURE
            }
            "pending" -> {
                ProfileStatus.PENDING
            }
            "rejected" -> {
                ProfileStatus.REJECTED
            }
            "in-progress" -> {
                ProfileStatus.INPROGRESS
            }
            "ineligible" -> {
                ProfileStatus.INELIGIBLE
            }
            "blocked" -> {
                ProfileStatus.BLOCKED
            }
            "eligible" -> {
                ProfileStatus.ELIGIBLE
            }
            "approved" -> {
                ProfileStatus.APPROVED
            }
            else -> {
                ProfileStatus.INELIGIBLE
            }
        }
    }

    // Helper to find the root ActionBar instance
    private val activityLazy: ActionBar? by lazy {
        getActionBar()
    }
    /**
     * Null when the fragment is detached or the host is not an AppCompatActivity.
     */
    private fun getActionBar(): ActionBar? = when (val act = this@BaseFragment.activity) {
        is AppCompatActivity -> act.supportActionBar
        else -> null
    }

    fun setUpToolBar(
        title: String,
        clickListener: ((View) -> Unit)?,
        searchListener: ((View) -> Unit)? = null
    ) {
        // Only SoldeLiaActivity and ESimsActivity hosts show a header; other hosts ignore the
        // call.
        when (val act = activity) {
            is SoldeLiaActivity -> {
                act.setHeader(title, clickListener, searchListener)
            }
            is ESimsActivity -> {
                act.showHeader(title, clickListener, searchListener)
            }
            else -> { /* no-op */ }
        }
    }

    private fun dismissDialog(dialog: DialogInterface, @Suppress("unused") which: Int) = dialog.dismiss()

    open fun showAlert(message: CharSequence) {
        activity?.let {
            val builder = HtmlAlertDialog(it)
            builder.setTitle(getString(R.string.alert_title))
            builder.setMessage(message)
            builder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                dismissDialog(dialog,which)
            }

            builder.show()
        }
    }

    /**
     * onConfirm runs before dismissal; a null callback just dismisses.
     */
    private fun invokeOptionalOnConfirm(onConfirm: (() -> Unit)?, dialog: DialogInterface, @Suppress("unused") which: Int) {
        onConfirm?.invoke()
        dialog.dismiss()
    }

    /** Reusable message dialog: OK acts as confirm; optional [onConfirm] runs first. */
    fun showMessageDialog(
        message: String,
        buttonText: String = getString(R.string.ok),
        onConfirm: (() -> Unit)? = null,
    ) {
        // Nothing is shown without an activity, but a default buttonText has already been resolved
        // through getString, which throws when the fragment is not attached.
        activity?.let { ctx ->
            val builder = HtmlAlertDialog(ctx)
            builder.setTitle(getString(R.string.alert_title))
            builder.setMessage(message)
            builder.setPositiveButton(buttonText) { dialog, which ->
                invokeOptionalOnConfirm(onConfirm,dialog,which)
            }
            builder.show()
        }
    }

    /**
     * Builds the fragment content view.
     * The binding created by the view binding provider (usually the `inflate`
     * static method of the view binding) is stored in [binding].
     */
    inner class ContentViewBuilder(
        private var container: ViewGroup?,
        viewBindingProvider: (LayoutInflater) -> VB
    ) {
        private var contentView: View? = null
        private var fullScreen = false
        private var customView: View? = null
        private var viewBinding: ((inflater: LayoutInflater
        ) -> ViewBinding)? = null
        private var bindingProvider: ((LayoutInflater) -> VB)? = viewBindingProvider

        fun build(): View {
            val tempContext = layoutInflater.context
            // A preset contentView beats the binding provider, whose binding is stored in the
            // fragment's binding; with neither, IllegalArgumentException is thrown.
            val base = contentView
                ?: bindingProvider?.invoke(layoutInflater)
                    ?.also { binding = it }?.root
                ?: throw IllegalArgumentException("BaseFragment: no view was resolved in ContentViewBuilder's setContentView")
            // Here fullScreen adds a ContentFrameLayout wrapper and exposes it through container.
            val contentParent = if (fullScreen) {
                ContentFrameLayout(tempContext).apply {
                    addView(base, 0)
                    contentContainer = this
                }
            } else {
                base
            }

            // A customView beats viewBinding; an inflated top bar's binding is kept in
            // secondaryBinding.
            val topBar = customView
                ?: viewBinding
                    ?.invoke(
                        layoutInflater
                    )?.also {
                        secondaryBinding = it
                    }?.root

            // The top bar takes its natural height; the content gets weight 1 over height 0 to
            // fill the rest.
            return if (topBar != null) {
                // stack the top bar above the content
                LinearLayout(tempContext).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(topBar, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    )
                    addView(contentParent, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1f)
                    )
                }
            } else {
                // top-bar not requested
                contentParent
            }
        }
    }
}
