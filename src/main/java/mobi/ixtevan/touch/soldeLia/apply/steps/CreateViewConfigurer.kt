package mobi.ixtevan.touch.soldeLia.apply.steps

import mobi.ixtevan.touch.databinding.FragmentSoldeLiaApplicationStep4Binding
import app.ui.BaseFragment

/**
 * Passed to createContentView as its configuration step. It leaves the builder unchanged.
 */
internal object CreateViewConfigurer :
    Function1<BaseFragment<FragmentSoldeLiaApplicationStep4Binding>.ContentViewBuilder, Unit> {
    fun configure(builder: BaseFragment<FragmentSoldeLiaApplicationStep4Binding>.ContentViewBuilder) {
        // This screen needs no extra view configuration.
    }

    override fun invoke(builder: BaseFragment<FragmentSoldeLiaApplicationStep4Binding>.ContentViewBuilder) {
        configure(builder)
    }
}
