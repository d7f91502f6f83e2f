/*
 * Loads the card status for the user and sends them to the screen that matches it. When the view
 * is created, a complete singleton user profile makes the repository open the status with this
 * fragment passed in; an incomplete profile goes to the discovery screen instead. showProfile
 * takes a profile, stores it, downloads the card PDF and branches on the status. pdfUrl is shared
 * state: showProfile sets it, and a granted permission result downloads from it again.
 */
package mobi.ixtevan.touch.soldeLia

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO
import app.binding.LoadingBinding
import app.soldelia.SoldeLiaFragmentDirections
import app.ui.BaseFragment
import app.ui.BaseFragment.ProfileStatus
import app.widget.UserProfile
import app.util.downloadFile

class RootFragment : BaseFragment<LoadingBinding>() {

    /**
     * Only a permission result carrying this code, 101, triggers the download retry below.
     */
    private val requestCode = 101
    /**
     * Default PDF address. showProfile replaces it, so the permission callback downloads from
     * whatever address was stored last.
     */
    private var pdfUrl =
        "https://cards.example/server/visa_card/card.pdf"
    private lateinit var appContext: Context
    private var profile: SoldeLiaProfileDTO? = null

    /**
     * Navigates to the loading destination, then hides the loading view only while a binding still
     * exists.
     */
    fun hideLoading() {

        findNavController().navigate(R.id.loadingFragment)

        if (binding != null)
            binding!!.loadingView.visibility = View.GONE
    }

    /**
     * The whole body runs inside binding?.run, so with no binding nothing is stored, downloaded or
     * navigated, and the call returns null.
     */
    fun showProfile(profile: SoldeLiaProfileDTO) =

        binding?.run {

            this@RootFragment.profile = profile
            // A null info falls back to the default address, so the download always has a URL.
            this@RootFragment.pdfUrl = profile.info
                ?: "https://cards.example/server/visa_card/card.pdf"
            // The download starts before the status branch, so it runs for every status, FAILURE
            // included.
            downloadFile(
                pdfUrl,
                requireContext(),
                "card.pdf")
            // ACTIVE opens rewards history, while ELIGIBLE, INPROGRESS and REJECTED all open the
            // apply screen with the profile. Only INPROGRESS leaves the loading view visible.
            when (profile.toProfileStatus()) {

                ProfileStatus.ACTIVE -> {

                    findNavController().navigate(
                        SoldeLiaFragmentDirections
                            .actionSoldeLiaFragmentToRewardsHistoryFragment(profile)
                    )
                    loadingView.visibility = View.GONE
                }

                ProfileStatus.ELIGIBLE -> {

                    findNavController().navigate(

                        SoldeLiaFragmentDirections
                            .actionSoldeLiaFragmentToApplyFragment(profile)
                    )
                    loadingView.visibility = View.GONE
                }

                // INELIGIBLE, APPROVED and BLOCKED share one pattern. They show the profile
                // message, or an empty string when it is null, and finish the activity from the
                // dialog callback.
                ProfileStatus.INELIGIBLE -> showMessageDialog(
                    message = profile.message ?: ""
                ) {

                    requireActivity().finish()
                }

                ProfileStatus.PENDING -> hideLoading()

                ProfileStatus.INPROGRESS ->
                    findNavController().navigate(
                        SoldeLiaFragmentDirections
                            .actionSoldeLiaFragmentToApplyFragment(profile)
                    )

                ProfileStatus.APPROVED -> showMessageDialog(
                    message = profile.message ?: ""
                ) {

                    requireActivity().finish()
                }

                ProfileStatus.REJECTED -> {

                    findNavController().navigate(
                        SoldeLiaFragmentDirections
                            .actionSoldeLiaFragmentToApplyFragment(profile)
                    )
                    loadingView.visibility = View.GONE
                }

                ProfileStatus.BLOCKED -> showMessageDialog(
                    message = profile.message ?: ""
                ) {

                    requireActivity().finish()
                }

                // The try-again callback reissues the status request with this fragment, so a
                // repeated failure shows this dialog again.
                ProfileStatus.FAILURE -> showMessageDialog(
                    getString(R.string.something_went_wrong_please_try_again_later),
                    getString(R.string.tryagain)
                ) { repository.openSoldeLiaStatus(this@RootFragment) }
            }
        }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An interrupted request can deliver empty result arrays, so the size check comes before
        // reading the first grant.
        if ((requestCode == this.requestCode) && (grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            downloadFile(
                pdfUrl, requireContext(),
                "card.pdf"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Only a complete profile triggers the status request; otherwise no network call is made
        // here.
        if (UserProfile.getInstance().isComplete) {

            repository.openSoldeLiaStatus(this@RootFragment)
        } else {

            findNavController().navigate(R.id.discoveryFragment)
        }
        appContext = requireContext()
    }

    /**
     * The loading layout is inflated through the base helper with an empty build step.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createContentView(
        group = container,
        viewBindingProvider = LoadingBinding::inflate,
        build = { }
    )
}
