/*
 * Inflates an AddressFormBinding from a LayoutInflater; it is passed to createContentView as the
 * inflation step.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.view.LayoutInflater
import app.binding.AddressFormBinding

internal object InflateBindingFunction : (LayoutInflater) -> AddressFormBinding {
    override fun invoke(inflater: LayoutInflater): AddressFormBinding {
        return AddressFormBinding.inflate(inflater)
    }
}
