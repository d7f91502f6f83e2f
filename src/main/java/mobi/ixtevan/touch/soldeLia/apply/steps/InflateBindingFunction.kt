package mobi.ixtevan.touch.soldeLia.apply.steps

import android.view.LayoutInflater
import mobi.ixtevan.touch.databinding.FragmentSoldeLiaApplicationStep4Binding

/**
 * Passed to createContentView in Step4Fragment.onCreateView. Inflates the binding with no parent
 * view.
 */
internal object InflateBindingFunction : (LayoutInflater) -> FragmentSoldeLiaApplicationStep4Binding {
    override fun invoke(inflater: LayoutInflater): FragmentSoldeLiaApplicationStep4Binding {
        return FragmentSoldeLiaApplicationStep4Binding.inflate(inflater)
    }
}
