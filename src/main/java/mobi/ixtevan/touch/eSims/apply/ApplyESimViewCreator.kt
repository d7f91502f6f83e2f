/*
 * Builder step for the apply screen's createContentView; it applies nothing, leaving the builder's
 * settings unchanged.
 */
package mobi.ixtevan.touch.eSims.apply

import app.binding.FragmentESimApplyBinding
import app.ui.BaseFragment

internal object ApplyESimViewCreator : ((BaseFragment<FragmentESimApplyBinding>.ContentViewBuilder) -> Unit) {
    override fun invoke(builder: BaseFragment<FragmentESimApplyBinding>.ContentViewBuilder) {
        builder.apply {}
    }
}
