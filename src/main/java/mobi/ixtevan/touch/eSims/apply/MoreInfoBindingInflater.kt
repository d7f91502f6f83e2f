package mobi.ixtevan.touch.eSims.apply

import android.view.LayoutInflater
import databinding.FragmentESimMoreInfoBinding

/**
 * Inflates the screen binding with no parent view supplied.
 */
internal object MoreInfoBindingInflater: ((LayoutInflater) -> FragmentESimMoreInfoBinding) {
    override fun invoke(inflater: LayoutInflater) = FragmentESimMoreInfoBinding.inflate(inflater)
}
