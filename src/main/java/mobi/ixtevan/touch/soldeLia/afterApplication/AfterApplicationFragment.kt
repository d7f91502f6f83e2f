package mobi.ixtevan.touch.soldeLia.afterApplication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.databinding.FragmentAfterApplicationBinding
import touch.state.CardProfileStore
import app.ui.BaseFragment

/**
 * Shows an image after a card application, chosen from the stored card profile's category.
 */
class AfterApplicationFragment : BaseFragment<FragmentAfterApplicationBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createView(
        container = container,
        bindingInflater = FragmentAfterApplicationBinding::inflate,
        onViewCreated = { }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setUpToolBar(
            title = getString(R.string.touch_visa_card_application),
            onBack = { requireActivity().finish() }
        )

        binding?.run {

            // A missing profile, or any category other than "other", shows the man image.
            val profile = CardProfileStore.instance.getCardProfile()

            image.setImageResource(
                when (profile?.category) {
                    "other" -> R.drawable.ok
                    else -> R.drawable.man
                }
            )
        }
    }
}
