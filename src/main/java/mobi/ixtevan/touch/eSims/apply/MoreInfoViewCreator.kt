/*
 * Builder step for the more-info screen's createContentView; it applies nothing to the builder.
 */
package mobi.ixtevan.touch.eSims.apply

import app.binding.LoadingListBinding
import app.ui.BaseFragment

internal object MoreInfoViewCreator : ((BaseFragment<LoadingListBinding>.ContentViewBuilder) -> Unit) {
    override fun invoke(builder: BaseFragment<LoadingListBinding>.ContentViewBuilder) {
        builder.apply {}
    }
}
