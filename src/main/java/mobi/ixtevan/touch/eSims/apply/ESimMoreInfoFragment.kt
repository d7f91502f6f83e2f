/*
 * Lists the eSIM offer's more-info entries, opened from the apply screen's toolbar info icon. The
 * layout comes from MoreInfoBindingInflater and MoreInfoViewCreator. The RecyclerView adapter is
 * built from the status DTO's moreInfo list, with MoreInfoItemInflater creating rows and
 * MoreInfoItemBinder filling them.
 */
package mobi.ixtevan.touch.eSims.apply

import adapter.ListAdapterBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.binding.ItemEsimMoreInfoBinding
import app.binding.LoadingListBinding
import app.ui.BaseFragment
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.MoreInfo

class ESimMoreInfoFragment : BaseFragment<LoadingListBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(container, MoreInfoBindingInflater, MoreInfoViewCreator)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the apply screen, navigating back here pops the back stack instead of finishing
        // the activity.
        setUpToolBar(getString(R.string.touch_esim), { findNavController().popBackStack() })

        populateMoreInfo()
    }

    fun populateMoreInfo() {
        binding?.apply {
            // A null DTO or null moreInfo gives an empty list, so the adapter shows no rows. The
            // same list instance is handed to both setItems and the binder, so bound positions
            // index the items the adapter holds.
            val moreInfoItems = statusHolder.getEsimStatusDto()?.moreInfo?.toMutableList() ?: mutableListOf()

            recyclerView.adapter = ListAdapterBuilder<MoreInfo, ItemEsimMoreInfoBinding>(MoreInfoItemInflater).apply {
                setItems(moreInfoItems)
                onBind(MoreInfoItemBinder(moreInfoItems))
            }.build()

            // Hidden right after the adapter is set, since the items come from the already held
            // DTO.
            loadingView.isVisible = false
        }
    }
}
