/*
 * Inflates the shared loading-list binding used as the more-info screen's layout.
 */
package mobi.ixtevan.touch.eSims.apply

import android.view.LayoutInflater
import app.binding.LoadingListBinding

internal object MoreInfoBindingInflater: ((LayoutInflater) -> LoadingListBinding) {
    override fun invoke(inflater: LayoutInflater) = LoadingListBinding.inflate(inflater)
}
