/*
 * Shows the card application screen for a profile passed in through navigation arguments, with
 * backgrounds, icons and highlight colour switched to orange when the profile's category is
 * "other" and to the primary style otherwise. onViewCreated sets up the toolbar, wires the two
 * buttons and hands the `status` argument to bindProfile, which fills the views and stores the
 * profile. The stored profile gates the next button: onNextClick moves on to the name step only
 * after bindProfile has run. The apply button shows the loading overlay and passes the fragment to
 * TouchWebRequests.applySoldeLia, and onFormSubmitted later navigates to the status screen and
 * hides that overlay.
 */
package mobi.ixtevan.touch.soldeLia.apply

import adapter.ListAdapterBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.soldelia.apply.ApplyFragmentArgs
import app.ui.BaseFragment
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO
import app.binding.ImageListBinding2
import app.binding.ItemInfoBinding
import util.highlightTag

class ApplyFragment : BaseFragment<ImageListBinding2>() {

    /**
     * The navArgs delegate reads ApplyFragmentArgs from the fragment's arguments on first access,
     * and bindProfile takes its profile from the `status` property.
     */
    val viewModel: ApplyFragmentArgs by navArgs()

    /**
     * Only bindProfile sets this, and only while a binding exists, so it stays null until the view
     * has been bound.
     */
    private var profile: SoldeLiaProfileDTO? = null

    /**
     * A stateless function object that inflates the root binding for createContentView.
     */
    private object FragmentInflater : (LayoutInflater) -> ImageListBinding2 {
        override fun invoke(inflater: LayoutInflater): ImageListBinding2 {
            return ImageListBinding2.inflate(inflater)
        }
    }


     /**
      * Navigates first and then hides the overlay that onLoadingClick made visible.
      */
     fun onFormSubmitted() {
        findNavController().navigate(R.id.go_status)
        binding?.loadingView?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(container, FragmentInflater) { }
    }


    /**
     * Inflates one row binding for each item in the list adapter.
     */
    private object ItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemInfoBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ): ItemInfoBinding {
            return ItemInfoBinding.inflate(inflater,container,attachToParent)
        }
    }


    /**
     * Everything runs inside binding?.apply, so if the view is gone nothing is drawn and the
     * profile isn't stored either.
     */
    fun bindProfile(
        profile : SoldeLiaProfileDTO
    ) {
        binding?.apply {
        // Only the exact category "other" chooses orange; any other value, null included, chooses
        // primary, e.g. "gold" gives back_info_primary.
        text2.background =
            ContextCompat.getDrawable(requireContext(), if (profile.category == "other") R.drawable.back_info_orange else R.drawable.back_info_primary)
        text1.background =
            ContextCompat.getDrawable(requireContext(), if (profile.category == "other") R.drawable.back_info_orange else R.drawable.back_info_primary)
            this@ApplyFragment.profile = profile
        image.setImageResource(if (profile.category == "other") R.drawable.ic_apply_orange else R.drawable.ic_blue_apply )
        // Text inside "b" tags is coloured bookmark for "other" and black otherwise; a null
        // message leaves text3 with null text.
        text3.text = this@ApplyFragment.profile?.message?.let {
            highlightTag(it, "b", resources.getColor(if (profile.category == "other") R.color.bookmark else R.color.black))
        }
        // A null list gives an empty adapter, and onBind captures this same copy, so row positions
        // index into it.
        val list = this@ApplyFragment.profile?.list?.toMutableList() ?: ArrayList()
        recyclerView.adapter = ListAdapterBuilder<String, ItemInfoBinding>(ItemInflater).apply {
            setItems(list)
            onBind { position ->
                text.text = list[position].parseAsHtml()
                image.setImageResource(if (profile.category == "other") R.drawable.check_orange  else R.drawable.ic_check  )
            }
        }.build()
        text1.text = this@ApplyFragment.profile?.buttonText
        // The button shows only when buttonShow is exactly true; false or null hides it.
        text1.visibility = if( this@ApplyFragment.profile?.buttonShow == true) View.VISIBLE else View.GONE
        this@ApplyFragment.profile?.let {
            // REJECTED, ELIGIBLE and INPROGRESS only hide the overlay, FAILURE offers a retry
            // dialog that asks the repository for the status again, and any other status leaves
            // the overlay as it is.
            when(it.toProfileStatus()){
                ProfileStatus.REJECTED -> {
                  loadingView.visibility = View.GONE
                }
                ProfileStatus.ELIGIBLE -> {
                    this.loadingView.visibility = View.GONE
                   }
                   ProfileStatus.FAILURE ->{
                        val message = getString(R.string.something_went_wrong_please_try_again_later)
                        val cancel = getString(R.string.tryagain)
                        showConfirmDialog(message, cancel) {
                            repository.openSoldeLiaStatus(this@ApplyFragment)
                        }

                    }
                    ProfileStatus.INPROGRESS -> {
                        loadingView.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onLoadingClick(binding: ImageListBinding2, fragment: ApplyFragment, view: View) {
        binding.loadingView.visibility = View.VISIBLE
        TouchWebRequests.applySoldeLia(fragment)
    }

    /**
     * Navigation to the name step happens only once a profile has been bound.
     */
    private fun onNextClick(fragment: ApplyFragment, view: View) {
        if (fragment.profile != null)
            fragment.findNavController().navigate(R.id.go_name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar back finishes the whole activity rather than popping one step; info shows the
        // card's terms.
        getString(R.string.touch_visa_card_application).let { title ->
            this.setUpToolBar(title, {
                requireActivity().finish()
            }, { findNavController().navigate(R.id.pdfViewerFragment) })
        }
        // Listeners and binding are set up only while the view binding exists.
        binding?.let { binding ->

            binding.text1.setOnClickListener { onLoadingClick(binding, this, it) }
            binding.text2.setOnClickListener { onNextClick(this, it) }
            bindProfile(viewModel.status)
        }

    }

}
