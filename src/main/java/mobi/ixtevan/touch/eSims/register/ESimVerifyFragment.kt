/*
 * Collects an activation PIN and terms acceptance, sends them through the repository, and turns a
 * returned activation code into an eSIM download through EuiccManager. The resendCode token comes
 * from the navigation args, is replaced by handleResendResponse, and goes with each activation
 * request. Results arrive as broadcasts: downloadReceiver handles the download callback and, on a
 * resolvable error, starts the system resolution activity, whose own callback reaches
 * resolutionReceiver. Both receivers are registered in onStart and removed in onDestroy.
 * euiccManager is set only in onViewCreated on API 28 and above, so a download needs that step
 * first.
 */
package mobi.ixtevan.touch.eSims.register

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.text.HtmlCompat
import androidx.core.text.parseAsHtml
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.esim.ESimVerifyFragmentArgs
import app.binding.CheckBoxFormBinding
import app.ui.BaseFragment
import app.ui2.HtmlAlertDialog
import mobi.ixtevan.foolib.analytics.Notifier

import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.ESimProfile
import mobi.ixtevan.touch.data.dto.ESimResendOTPResponseDTO

class ESimVerifyFragment : BaseFragment<CheckBoxFormBinding>() {
    /**
     * Holds the navigation arguments, not a ViewModel; registerESimResponse and phoneNumber are
     * read from here.
     */
    val viewModel by navArgs<ESimVerifyFragmentArgs>()
    /**
     * Used both as the IntentFilter action and as the PendingIntent action, so the two must stay
     * identical or results are never delivered.
     */
    private val downloadAction = "download_subscription"
    private val resolutionAction = "start_resolution_action"
    /**
     * Senders of either broadcast must hold this permission, because it is passed to
     * registerReceiver.
     */
    private val broadcastPermission = "mobi.ixtevan.touch.lpa.permission.BROADCAST"
    /**
     * Cancelled in both onStop and onDestroy; the null-safe calls do nothing while no timer is
     * set.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * OTP token sent with activateESim; an empty string stands for no token.
     */
    private var resendCode: String = ""
    /**
     * Stays null below API 28, which sends startSubscriptionDownload to its "not supported" toast.
     */
    private var euiccManager: EuiccManager? = null
    /**
     * Guards registration so that onStart, which runs on every return to the foreground, registers
     * each receiver only once.
     */
    private var receiversRegistered = false
    /**
     * Receives the outcome of the system resolution activity started by downloadReceiver for a
     * resolvable download error.
     */
    private val resolutionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && resolutionAction == intent.action) {
                // Missing extras default to 0; the codes are only logged and do not affect which
                // dialog is shown.
                val errorCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE, 0)
                val operationCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE, 0)
                val detailedCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
                val subjectCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE, 0)
                val reasonCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE, 0)
                // resultCode is the BroadcastReceiver result set by the sender of the
                // PendingIntent, not an intent extra.
                Log.e("Result Code", "$resultCode Error Code: $errorCode")
                Log.e("Operation Code", "$operationCode Detailed Code: $detailedCode")
                Log.e("Subject Code", "$subjectCode Reason Code: $reasonCode")
                binding?.loadingView?.setVisibility(View.GONE)

                // 0 is EuiccManager's EMBEDDED_SUBSCRIPTION_RESULT_OK; every other code shows the
                // failure dialog.
                if (resultCode == 0) {
                    activity?.let {
                        HtmlAlertDialog(it).apply {
                            setTitle(getString(R.string.almost_there))
                            setMessage(
                                "Your eSIM is now active! Go to Settings> Connections> SIM card manager and disable your physical SIM; or Remove your physical SIM from your device"
                            )
                            // Finishing the host activity ends the whole registration flow.
                            setPositiveButton("Ok") { _, _ ->
                                requireActivity().finish()
                            }
                        }.show()
                    }
                } else {
                    activity?.let {
                        HtmlAlertDialog(it).apply {
                            setMessage("Failed to install eSIM")
                            setPositiveButton("Try Again") { _, _ -> }
                        }.show()
                    }
                }
            }
        }

    }

    /**
     * Receives the PendingIntent broadcast that downloadSubscription sends when the download
     * attempt ends.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("resultCode", resultCode.toString())
            // The extras are read with null-safe calls, so logging runs before the action check,
            // even for a null intent.
            val errorCode = intent?.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE, 0)
            val operationCode = intent?.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE, 0)
            val detailedCode = intent?.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
            val subjectCode = intent?.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE, 0)
            val reasonCode = intent?.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE, 0)
            Log.e("Result Code", "$resultCode Error Code: $errorCode")
            Log.e("Operation Code", "$operationCode Detailed Code: $detailedCode")
            Log.e("Subject Code", "$subjectCode Reason Code: $reasonCode")

            if (intent != null && downloadAction == intent.action) {
                // Codes follow EuiccManager: 0 is OK, 1 is a resolvable error that needs user
                // consent, and anything else, such as 2, is an error. For example, a code of 1
                // keeps the loader visible while the resolution screen runs.
                if (resultCode == 0) {
                    binding?.loadingView?.setVisibility(View.GONE)
                    activity?.let {
                        HtmlAlertDialog(it).apply {
                            setTitle(getString(R.string.almost_there))
                            setMessage(
                                "Your eSIM is now active! Go to Settings> Connections> SIM card manager and disable your physical SIM; or Remove your physical SIM from your device"
                            )
                            setPositiveButton("Ok") { _, _ ->
                                requireActivity().finish()
                            }
                        }.show()
                    }
                } else if (resultCode == 1) {
                    // The resolution callback uses resolutionAction so that its result lands in
                    // resolutionReceiver rather than here.
                    val callbackIntent = Intent(resolutionAction)
                    val callBackPendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        callbackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    try {
                        // The received intent is passed on unchanged because it carries what the
                        // system needs to resolve the error.
                        euiccManager?.startResolutionActivity(
                            requireActivity(),
                            0,
                            intent,
                            callBackPendingIntent
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // The exception is only printed, and no dialog follows on this path.
                        e.printStackTrace()
                    }

                } else {
                    binding?.loadingView?.setVisibility(View.GONE)
                    Notifier.showToast(requireContext(), "Unknown Error")
                }
            }
        }
    }


    /**
     * The setup block is empty; all view wiring happens in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(container, CheckBoxFormBinding::inflate) {

        }

    /**
     * The flag check avoids unregistering receivers that were never registered, which throws
     * IllegalArgumentException. Clearing the flag lets a later onStart register them again.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        if (receiversRegistered) {
            requireActivity().unregisterReceiver(downloadReceiver)
            requireActivity().unregisterReceiver(resolutionReceiver)
            receiversRegistered = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Both receivers are exported but only accept senders holding broadcastPermission. They
        // are registered once in onStart and stay until onDestroy, so a result sent while the
        // fragment is stopped is still received.
        if (!receiversRegistered) {
            requireContext().registerReceiver(
                downloadReceiver,
                IntentFilter(downloadAction),
                broadcastPermission,
                null,
                Context.RECEIVER_EXPORTED
            )
            requireContext().registerReceiver(
                resolutionReceiver,
                IntentFilter(resolutionAction),
                broadcastPermission,
                null,
                Context.RECEIVER_EXPORTED
            )
            receiversRegistered = true
        }
    }
    /**
     * Only the timer stops here; the receivers stay registered so that download results still
     * arrive while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            updateSubmitEnabled()

            setUpToolBar(getString(R.string.touch_esim), { findNavController().navigateUp() })

            // EUICC_SERVICE is looked up only on API 28 and above; on older devices euiccManager
            // stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                euiccManager =
                    requireContext().getSystemService(Context.EUICC_SERVICE) as EuiccManager
            }

            // Seeds the token from the registration response; a null token becomes an empty
            // string.
            resendCode = viewModel.registerESimResponse.token ?: ""


            binding.captionView.setText(
                getString(
                    R.string.enter_the_code_sent__, viewModel.phoneNumber
                )
            )

            // These views act as buttons: noteView submits, subtitleView cancels, footerView
            // resends, and detailView opens the terms.
            binding.noteView.setOnClickListener {
                onSubmitClick(binding, this, it)
            }
            binding.subtitleView.setOnClickListener {
                onCancelClick(binding, this, it)
            }
            binding.footerView.setOnClickListener {
                onResendClick(binding, this, it)
            }

            binding.detailView.setOnClickListener {
                onHelpClick(this, it)
            }

            // Only onTextChanged does work; it recomputes the submit state on every keystroke.
            binding.inputLayout.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    updateSubmitEnabled()
                }
            })
            binding.checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                onTermsChecked(this, compoundButton, isChecked)
            }

            // Fills the texts after the listeners are set, then hides the loader left from the
            // previous step.
            bindDetails()

            binding.loadingView.setVisibility(View.GONE)
        }
    }

    /**
     * Checks run in order: checked with a non-empty PIN submits; an empty PIN reports that the PIN
     * is required, whatever the checkbox state; a non-empty PIN without acceptance asks for the
     * terms.
     */
    private fun onSubmitClick(
        binding: CheckBoxFormBinding,
        fragment: ESimVerifyFragment,
        view: View
    ) {
        if (binding.checkBox.isChecked && binding.inputLayout.getText().length > 0) {
            // Connectivity is refreshed before statusHolder is read, so the Wi-Fi check uses
            // current state. Only Wi-Fi allows submission; otherwise the connection dialog
            // appears.
            refreshConnectivity(requireContext())
            if (statusHolder.isWifiAvailable()) {
                repository.activateESim(fragment, binding.inputLayout.getText(), resendCode)
                // The loader stays visible until a result path such as handleProfileResult,
                // onFailureDismiss or a receiver hides it.
                binding.loadingView.setVisibility(View.VISIBLE)
            } else {
                activity?.let {
                    HtmlAlertDialog(it).apply {
                        setTitle(getString(R.string.error))
                        setMessage(getString(R.string.establishing_internet_connection))
                    }.show()
                }
            }

        } else if (binding.inputLayout.getText().length == 0) {
            activity?.let {
                HtmlAlertDialog(it).apply {
                    setTitle(getString(R.string.error))
                    setMessage("Pin code is required")
                }.show()
            }
        } else {
            activity?.let {
                HtmlAlertDialog(it).apply {
                    setTitle(getString(R.string.error))
                    setMessage("Please accept Terms and conditions to proceed")
                }.show()
            }
        }
    }

    /**
     * Finishing the activity leaves the whole flow; the loader covers the screen while it closes.
     */
    private fun onCancelClick(
        binding: CheckBoxFormBinding,
        fragment: ESimVerifyFragment,
        view: View
    ) {
        binding.loadingView.setVisibility(View.VISIBLE)
        requireActivity().finish()
    }

    /**
     * The loader shown here is hidden again by handleResendResponse.
     */
    private fun onResendClick(
        binding: CheckBoxFormBinding,
        fragment: ESimVerifyFragment,
        view: View
    ) {
        binding.loadingView.setVisibility(View.VISIBLE)
        repository.resendESimOtp(fragment)
    }

    private fun onHelpClick(fragment: ESimVerifyFragment, view: View) {
        // A null terms string counts as length 0, so navigation happens only when terms text
        // exists.
        if ((viewModel.registerESimResponse.terms?.length ?: 0) > 0) {
            fragment.findNavController().navigate(R.id.term_dest)
        }
    }

    /**
     * The arguments are ignored; the checkbox change simply reapplies the submit rule.
     */
    private fun onTermsChecked(
        fragment: ESimVerifyFragment,
        compoundButton: CompoundButton,
        b: Boolean
    ) {
        fragment.updateSubmitEnabled()
    }

    /**
     * Enables submit only with the box checked and at least 4 characters typed: "123" stays
     * disabled, and "1234" with the box checked enables it. Returns null once the binding is gone.
     */
    fun updateSubmitEnabled(): Unit? =
        binding?.let { binding ->
            val checked = binding.checkBox.isChecked
            val isPinLongEnough = binding.inputLayout.getText().length >= 4
            binding.noteView.setEnabled(checked && isPinLongEnough)
        }

    fun bindDetails(): Unit? =
        binding?.let { binding ->
            val response = viewModel.registerESimResponse
            // Each bold span is wrapped in a colored font tag before HTML parsing. A null body
            // leaves the title null.
            binding.titleView.text =
                response.body?.replace("<b>", "<font color=\"#ad3d83\"><b>")
                    ?.replace("</b>", "</font></b>")
                    ?.parseAsHtml(HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding.infoView.setText(balanceMessage)
            binding.hintView.setText(viewModel.phoneNumber)
        }

    /**
     * A missing status or price counts as 0.0. Prepaid with a positive price gives the deduction
     * text; any other type with a positive price gives the additional-deduction text; prepaid at
     * 0.0 gives "No deductions". Everything else, including a negative prepaid price, gives "No
     * additional charges". For example, postpaid at 5.0 shows the additional text with "5.0".
     */
    val balanceMessage: String
        get() {
            if (viewModel.registerESimResponse.type?.lowercase() == "prepaid" && (statusHolder.getEsimStatusDto()?.price
                    ?: 0.0) > 0.0
            ) {
                return getString(
                    R.string.from_your_balance_you_ll_be_deducted__, (statusHolder.getEsimStatusDto()?.price
                        ?: 0.0).toString()
                )
            } else if ((statusHolder.getEsimStatusDto()?.price ?: 0.0) > 0) {
                return getString(
                    R.string.additional_deduction__from_your_balance_ll_be__deducted_, (statusHolder.getEsimStatusDto()?.price
                        ?: 0.0).toString()
                )
            } else if (viewModel.registerESimResponse.type?.lowercase() == "prepaid" && (statusHolder.getEsimStatusDto()?.price
                    ?: 0.0) == 0.0
            ) {
                return "No deductions from your balance"
            } else {
                return "No additional charges"
            }
        }

    private fun startSubscriptionDownload(activationCode: String) {
        // The fallback message is shown only when no eUICC manager is available
        euiccManager?.run {
            // A manager that exists but is disabled gets the same "not supported" toast.
            if (isEnabled) {
                Log.i("osVer", euiccInfo?.osVersion.toString())

                val subscription = DownloadableSubscription.forActivationCode(activationCode)
                val callbackIntent = Intent(downloadAction)
                // Setting the package restricts the callback broadcast to this app.
                callbackIntent.setPackage(requireContext().packageName)
                // The intent is mutable so the system can add the result extras. Request code 0
                // with FLAG_UPDATE_CURRENT replaces any earlier pending intent for this action.
                val callBackPendingIntent = PendingIntent.getBroadcast(
                    requireContext(),
                    0,
                    callbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                binding?.loadingView?.setVisibility(View.VISIBLE)
                // Passing true asks the system to switch to the new subscription once the download
                // completes.
                this.downloadSubscription(subscription, true, callBackPendingIntent)
            } else Notifier.showToast(requireContext(), "eSIM is not supported on this device")
        } ?: Notifier.showToast(requireContext(), "eSIM is not supported on this device")
    }

    /**
     * Only the exact status "failure" shows the error dialog. Any other status starts the download
     * on API 28 and above; on older versions nothing happens here.
     */
    fun handleProfileResult(profile: ESimProfile) {
        if (profile.status == "failure") {
            activity?.let {
                HtmlAlertDialog(it).apply {
                    setTitle(getString(R.string.error))
                    setMessage(profile.message)
                    setPositiveButton(getString(R.string.dismiss)) { dialogInterface, i ->
                        onFailureDismiss(this@ESimVerifyFragment, dialogInterface, i)
                    }
                }.show()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A null activation code is passed on as an empty string.
            startSubscriptionDownload(profile.activationCode ?: "")
        }
    }

    fun handleResendResponse(status: ESimResendOTPResponseDTO) {
        // The new token replaces the old one, so the next activation sends it; a null token clears
        // it to empty.
        resendCode = status.token ?: ""
        binding?.let { binding ->
            binding.loadingView.setVisibility(View.GONE)
        }
        activity?.let {
            HtmlAlertDialog(it).apply {
                setTitle(getString(R.string.almost_there))
                setMessage(
                    "The PIN will be sent again to your mobile number within 1 minute. Enter it and press \"Activate My eSIM\" to continue."
                )
            }.show()
        }

    }

    /**
     * Hides the loader left from submission so the user can correct the PIN and try again.
     */
    private fun onFailureDismiss(
        fragment: ESimVerifyFragment,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        binding?.loadingView?.setVisibility(View.GONE)
        dialogInterface.dismiss()
    }

}
