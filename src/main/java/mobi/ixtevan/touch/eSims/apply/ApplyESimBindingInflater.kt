/*
 * Inflates the apply screen's view binding from a LayoutInflater, for use as the binding factory
 * passed to createContentView.
 */
package mobi.ixtevan.touch.eSims.apply

import android.view.LayoutInflater
import app.binding.FragmentESimApplyBinding

internal object ApplyESimBindingInflater: ((LayoutInflater) -> FragmentESimApplyBinding) {
    override fun invoke(inflater: LayoutInflater) = FragmentESimApplyBinding.inflate(inflater)
}
