/*
 * Shows the eSIM apply screen and routes the user to support, the QR code, more info or the
 * connectivity step. The view is built by createContentView from ApplyESimBindingInflater and
 * ApplyESimViewCreator. onViewCreated then fills the content only when refreshConnectivity returns
 * true. The continue click reads the status DTO and statusHolder.status to either show a blocking
 * dialog or move on through hideLoading.
 */
package mobi.ixtevan.touch.eSims.apply

import app.ui2.HtmlAlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.binding.FragmentESimApplyBinding
import app.ui.BaseFragment
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.ESimStatus

class ApplyESimFragment: BaseFragment<FragmentESimApplyBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(container, ApplyESimBindingInflater, ApplyESimViewCreator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header's info icon opens the offer's more-info list.
        setUpToolBar(getString(R.string.touch_esim), { requireActivity().finish() },
            { findNavController().navigate(R.id.ESimMoreInfoFragment) })

        // Back press finishes the whole activity rather than popping to an earlier fragment,
        // matching the toolbar's navigation action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner){
            requireActivity().finish()
        }
        binding?.apply {
            supportButton.setOnClickListener {
                onSupportClick(it)
            }

            viewMyESimQRCode.setOnClickListener {
                onSecondaryClick(it)
            }
            // When offline, only the alert is shown; showEsimContent is skipped, so the message
            // stays unset and loadingView is not hidden here.
            if(refreshConnectivity(requireContext())) {
                showEsimContent()
            } else {
                activity?.let{
                    HtmlAlertDialog(it).apply {
                        setTitle(getString(R.string.dialog_alert_title))
                        setMessage(getString(R.string.esim_online))
                        show()
                    }
                }
            }
        }
    }

    private fun onSupportClick(it: View?) {
        findNavController().navigate(R.id.action_ApplyESimFragment_To_ESimContactSupportFragment)
    }

    private fun onSecondaryClick(it: View?) {
        findNavController().navigate(R.id.action_ApplyESimFragment_to_myESimQRCodeFragment)
    }

    fun showEsimContent(){
        binding?.apply {
            val status = statusHolder.getEsimStatusDto()
            // The QR button and the continue button are shown in opposite cases: a simType of
            // "eSIM" lowercases to "esim", which shows the QR button and hides continue. A null
            // simType compares unequal, so continue is shown instead.
            viewMyESimQRCode.isVisible = statusHolder.getEsimStatusDto()?.simType?.lowercase() == "esim"
            message.text = status?.body?.parseAsHtml()
            continueToNext.isVisible = statusHolder.getEsimStatusDto()?.simType?.lowercase() != "esim"

            continueToNext.setOnClickListener {
                onContinueClick(it)
            }

            loadingView.isVisible = false
        }
    }

    /**
     * The dialog text depends on two sources. For example, a DTO status of "Eligible" lowercases
     * to "eligible", and with statusHolder.status NO_WIFI the dialog shows esim_online. Any other
     * DTO status shows the DTO's message, and a null message becomes empty, so the user proceeds.
     */
    private fun onContinueClick(it: View?) {
        refreshConnectivity(requireContext())
        val status = statusHolder.getEsimStatusDto()?.status?.lowercase()
        val resultMessage: CharSequence = if (status == "eligible" || status == "success") {
            // Only these three holder states block an eligible or successful status; every other
            // state yields an empty string.
            when (statusHolder.status) {
                ESimStatus.CORPORATE -> "You cannot proceed; please contact your Corporate account admin."
                ESimStatus.NO_WIFI -> getString(R.string.esim_online)
                ESimStatus.INCOMPATIBLE -> "You cannot continue; the device is not compatible with eSIM."
                else -> ""
            }
        }
        else statusHolder.getEsimStatusDto()?.message.orEmpty()

        // An empty message means the user may proceed
        if (resultMessage.isNotEmpty()) {
            activity?.let{
                HtmlAlertDialog(it).apply {
                    setTitle(getString(R.string.dialog_alert_title))
                    setMessage(resultMessage)
                    show()
                }
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Navigates on to the connectivity fragment first, then hides this screen's loading view if
     * the binding is still present.
     */
    fun hideLoading() {
        findNavController().navigate(R.id.action_ApplyESimFragment_to_ESimConnectivityFragment)
        binding?.apply {
            loadingView.visibility = View.GONE
        }
    }
}
