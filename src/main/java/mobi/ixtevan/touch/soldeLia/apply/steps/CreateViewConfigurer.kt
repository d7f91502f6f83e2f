/*
 * Acts as the view-builder function passed to createContentView; invoking it calls configure,
 * which leaves the builder unchanged.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import app.binding.AddressFormBinding
import app.ui.BaseFragment

internal object CreateViewConfigurer :
    Function1<BaseFragment<AddressFormBinding>.ContentViewBuilder, Unit> {
    fun configure(builder: BaseFragment<AddressFormBinding>.ContentViewBuilder) {
        // This screen needs no extra view configuration.
    }

    override fun invoke(builder: BaseFragment<AddressFormBinding>.ContentViewBuilder) {
        configure(builder)
    }
}
