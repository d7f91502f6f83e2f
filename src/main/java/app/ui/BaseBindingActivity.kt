/*
 * Builds an activity's content view from a ContentViewData spec and wraps the main view in
 * optional layers before setContentView. setContent creates the spec, stores the binding provider,
 * runs the caller's block and then calls setupContent. The layers go on in a fixed order: a
 * ContentFrameLayout when ready, then a vertical stack with a top bar frame when not fullScreen,
 * then an InsetsLayout outermost when handleInsets. The binding created along the way lives in
 * binding until onDestroy clears it.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import app.host.LoadingViews
import app.insets.InsetsLayout
import androidx.appcompat.widget.ContentFrameLayout
import mobi.ixtevan.touch.R

@Suppress("UnnecessaryAbstractClass")
abstract class BaseBindingActivity<VB : ViewBinding> : BaseProgressActivity() {
    /**
     * Set only when the main view comes from the binding provider; stays null when the spec
     * supplies contentView directly.
     */
    open var binding: VB? = null
    private var insetsLayout: InsetsLayout? = null

    class ContentViewData<VB : ViewBinding> : ContentHolder.ContentSpec() {
        var bindingProvider: ((inflater: LayoutInflater) -> VB)? = null
        var insetTypes: Int = WindowInsetsCompat.Type.systemBars()
            private set
        var handleInsets: Boolean = true
            private set
        var consumeInsets = true
            private set
    }

    private fun setupContent(data: ContentViewData<VB>) {
        // A spec-supplied contentView takes priority over the binding provider; with neither,
        // setup fails with IllegalArgumentException.
        var contentView: View = data.contentView
            ?: data.bindingProvider?.let { provider ->
                provider(layoutInflater).also { itinner ->
                    binding = itinner
                }.root
            }
            ?: throw IllegalArgumentException("BaseActivity: main view is missing from ContentViewData")
        if (data.ready) {
            // Wrap the view into a ContentFrameLayout
            val frameLayout = ContentFrameLayout(this)
            frameLayout.addView(contentView, 0)
            // The wrapper doubles as the inherited bottomBar, so other code reaches it through
            // that field.
            bottomBar = frameLayout
            contentView = frameLayout
        }
        if (!data.fullScreen) {
            // Not full screen: stack a top bar frame above the content
            val waRoot = LinearLayout(this)
            waRoot.orientation = LinearLayout.VERTICAL
            // frame that receives the top bar
            val frame = FrameLayout(this).apply {
                setTag(R.id.fragmentContainerView,true)
            }
            waRoot.addView(frame,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    ))

            // Height 0 with weight 1 lets the content take all the height left below the
            // wrap_content top bar frame.
            waRoot.addView(
                contentView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1f
                )
            )
            // A customView wins over viewBuilder; the builder inflates with attachToParent false
            // and LoadingViews.attachBinding then places the binding into the frame.
            data.customView?.also { custom ->
                attachContent(custom, frame)
            } ?: data.viewBuilder?.also { viewCreator ->
                val topBarBinding = viewCreator(
                    layoutInflater, frame, false)
                LoadingViews.attachBinding(this@BaseBindingActivity, topBarBinding, frame, true)
            }
            contentView = waRoot
        }

        // Applied last, so the InsetsLayout is the outermost view and covers the top bar stack as
        // well.
        if (data.handleInsets) {
            // Wrap contentView with InsetsLayout to handle insets
            contentView = InsetsLayout(this).apply {
                insetsToHandle = data.insetTypes
                this.consumeInsets = data.consumeInsets
                addView(
                    contentView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }.also { insetsLayout = it }
        }
        setContentView(contentView)
    }

    fun setContent(
        viewBindingProvider: (inflater: LayoutInflater) -> VB,
        build: ContentViewData<VB>.() -> Unit = {}
    ) {
        // bindingProvider is set before build() runs, so the block sees it and may replace it.
        with(ContentViewData<VB>()) {
            bindingProvider = viewBindingProvider
            build()
            setupContent(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
