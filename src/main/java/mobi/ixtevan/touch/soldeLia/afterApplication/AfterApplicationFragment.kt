/*
 * Shows the screen after a card application. It sets a toolbar with the application title whose
 * click finishes the activity, and shows an image picked from the stored card profile's category.
 */
package mobi.ixtevan.touch.soldeLia.afterApplication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mobi.ixtevan.touch.R
import app.binding.ImageListBinding
import touch.state.CardProfileStore
import app.ui.BaseFragment

class AfterApplicationFragment : BaseFragment<ImageListBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createContentView(
        group = container,
        viewBindingProvider = ImageListBinding::inflate,
        build = { }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setUpToolBar(
            title = getString(R.string.touch_visa_card_application),
            clickListener = { requireActivity().finish() }
        )

        binding?.run {

            val profile = CardProfileStore.getCardProfile()

            // The category "other" shows the ok drawable; any other value, or a null profile or
            // category, shows the man drawable.
            imageView.setImageResource(
                when (profile?.category) {
                    "other" -> R.drawable.ok
                    else -> R.drawable.man
                }
            )
        }
    }
}
