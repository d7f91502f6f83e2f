/*
 * Decides where the eSIM flow starts and where it goes next. onViewCreated fetches the eSIM status
 * for a capable, connected session, stops with a dialog when offline, or else sends the user to
 * sign in. checkEligibility turns a fetched status into an ESimStatus from device compatibility,
 * Wi-Fi and account type, then navigates to installation or number selection. Compatibility comes
 * from a phone-state permission request whose callback recomputes the status later.
 */
package mobi.ixtevan.touch.eSims

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.NavHostFragment

import app.ui.BaseFragment
import app.binding.LoadingOverlayBinding
import app.ui2.HtmlAlertDialog
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.SigninActivity
import mobi.ixtevan.touch.data.dto.ESimStatus
import network.NetworkUtils

class ESimsFragment : BaseFragment<LoadingOverlayBinding>() {

    /**
     * Holds the message of the last status that was neither eligible nor success. It is empty
     * until such a status is seen, or when that status had no message.
     */
    private var lastError = ""


    /**
     * On returning from sign-in, success loads the balance and the eSIM status, as a capable
     * session does on opening. Any other result closes the activity unless the session is already
     * eSIM capable.
     */
    private val signinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                repository.openBalance(this@ESimsFragment, currentScope.phone)
                repository.openESimStatus(this@ESimsFragment)
            }
            else -> {
                if (!currentScope.isEsimCapable()) {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Only a granted permission acts; a denial leaves everything unchanged. Compatibility is set
     * only when the device has the UICC secure-element feature and runs Android 7.1 or later;
     * otherwise the earlier value stands. A disabled EuiccManager marks the device incompatible.
     */
    @SuppressLint("MissingPermission")
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->

        if (isGranted) {
            if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_SE_OMAPI_UICC) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
            ) {
                val tMgr = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val eMgr = requireContext().getSystemService(Context.EUICC_SERVICE) as EuiccManager
                if (!eMgr.isEnabled()) {
                    statusHolder.setCompatible(false)
                } else {
                    statusHolder.setCompatible(true)
                    eMgr.getEuiccInfo()?.let { info ->
                        info.getOsVersion()
                    }
                }
            }
            // The answer comes after checkEligibility has set the status, so the status is
            // derived again with the device's compatibility known.
            statusHolder.computeStatus()
        }
    }

    /**
     * From Android 9 the permission is requested, and the answer arrives later in
     * permissionLauncher. Older versions are marked incompatible at once.
     */
    fun requestPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        } else {
            statusHolder.setCompatible(false)
        }
    }


    /**
     * Sets the corporate flag when the session is a staff, employee or company account, and clears
     * it otherwise.
     */
    fun updateWifiState() {
        statusHolder.setCorporate(currentScope.isStaffAccount()
                || currentScope.isEmployeeAccount()
                || currentScope.isCompanyAccount()
        )
    }

    fun updateCompatibility() {
        statusHolder.setEsimCapable(currentScope.isEsimCapable())
    }

    fun checkEligibility() {
        run { }

        // Matching is case-insensitive. A null or unrecognised status falls to the else branch.
        when (statusHolder.getEsimStatusDto()?.status?.lowercase()) {
            "eligible", "success" -> {

                // From Android 9 this request is asynchronous, so the compatibility read below
                // still holds the earlier value.
                requestPhonePermission()
                refreshConnectivity(requireContext())
                updateWifiState()
                updateCompatibility()


                // The first match wins. A capable session on an incompatible device becomes
                // INCOMPATIBLE even without Wi-Fi. An incompatible device whose session is not
                // capable skips this check and goes on to the Wi-Fi, corporate and eligible
                // checks.
                if (!statusHolder.isCompatible() && statusHolder.isEsimCapable()) {
                    statusHolder.setStatus(ESimStatus.INCOMPATIBLE)
                }
                else if (!statusHolder.isWifiAvailable()) {
                    statusHolder.setStatus(ESimStatus.NO_WIFI)
                }
                else if (statusHolder.isCorporate()) {
                    statusHolder.setStatus(ESimStatus.CORPORATE)
                }
                else {
                    statusHolder.setStatus(ESimStatus.ELIGIBLE)
                }

                // An "esim" SIM type goes straight to installation. Any other or missing type
                // picks a number first, but only with connectivity; otherwise a dialog closes the
                // activity on OK.
                when (statusHolder.getEsimStatusDto()?.simType?.lowercase()) {
                    "esim" -> {
                        NavHostFragment.findNavController(this@ESimsFragment)
                            .navigate(R.id.action_installESim)
                    }
                    else -> {
                        if (refreshConnectivity(requireContext())) {
                            NavHostFragment.findNavController(this@ESimsFragment)
                                .navigate(R.id.action_eSimSelectNumberFragment)
                        }
                        else {
                            getActivity()?.let {
                                val dialog = HtmlAlertDialog(it)
                                dialog.setTitle(getString(R.string.app_name))
                                dialog.setMessage(getString(R.string.internet_connectivity))
                                dialog.setPositiveButton(getString(R.string.ok)) { _, _ ->
                                    requireActivity().finish()
                                }
                                dialog.show()
                            }
                        }
                    }
                }
            }
            else -> {
                // An ineligible or missing status keeps its message and still opens number
                // selection.
                lastError = statusHolder.getEsimStatusDto()?.message ?: ""
                NavHostFragment.findNavController(this@ESimsFragment)
                    .navigate(R.id.action_eSimSelectNumberFragment)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(container, LoadingOverlayBinding::inflate) {

        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads the balance on every return to this screen, but only for a capable session.
        if (currentScope.isEsimCapable()) {
            repository.openBalance(this, currentScope.phone)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A capable, connected session fetches the eSIM status. Being offline shows a dialog whose
        // OK closes the activity, whatever the session. A connected session that is not capable
        // launches sign-in, which signinLauncher handles.
        if (currentScope.isEsimCapable() && NetworkUtils.isConnected(requireContext())) {
            repository.openESimStatus(this@ESimsFragment)
        }
        else if (!NetworkUtils.isConnected(requireContext())) {
            getActivity()?.let {
                val dialog = HtmlAlertDialog(it)
                dialog.setTitle(getString(R.string.app_name))
                dialog.setMessage(getString(R.string.signin_message))
                dialog.setPositiveButton(getString(R.string.ok)) { _, _ ->
                    requireActivity().finish()
                }
                dialog.show()
            }
        } else {
            val signinIntent = Intent(requireContext(), SigninActivity::class.java)
            signinLauncher.launch(signinIntent)
        }

    }
}
