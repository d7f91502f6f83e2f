package mobi.ixtevan.touch.eSims.apply

import databinding.FragmentESimMoreInfoBinding
import app.ui.BaseFragment

/**
 * Adds no extra configuration to the content view builder.
 */
internal object MoreInfoViewCreator : ((BaseFragment<FragmentESimMoreInfoBinding>.ContentViewBuilder) -> Unit) {
    override fun invoke(builder: BaseFragment<FragmentESimMoreInfoBinding>.ContentViewBuilder) {
        builder.apply {}
    }
}
