package mobi.ixtevan.touch.eSims.apply

import adapter.ListAdapterBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import databinding.FragmentESimMoreInfoBinding
import app.ui.BaseFragment
import mobi.ixtevan.touch.R

class ESimMoreInfoFragment : BaseFragment<FragmentESimMoreInfoBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(container, MoreInfoBindingInflater, MoreInfoViewCreator)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar back pops this fragment from the navigation stack rather than finishing the
        // activity.
        setupToolbar(getString(R.string.touch_esim), { findNavController().popBackStack() })

        populateMoreInfo()
    }

    fun populateMoreInfo() {
        getBinding()?.apply {
            // A null dto or moreInfo gives an empty list, so no rows appear. The same list feeds
            // both items and binder, so positions line up.
            val moreInfoItems = statusHolder.dto?.moreInfo?.toMutableList() ?: mutableListOf()

            recyclerView.adapter = ListAdapterBuilder(MoreInfoItemInflater).apply {
                setItems(moreInfoItems)
                setBinder(MoreInfoItemBinder(moreInfoItems))
            }.build()

            loadingView.isVisible = false
        }
    }
}
