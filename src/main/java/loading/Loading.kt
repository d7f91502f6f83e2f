package loading

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ContentFrameLayout
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView

/**
 * Shows a LoadingView over the frame's content, adding it on first use.
 */
fun ContentFrameLayout.showLoading() {
    val overlay = findLoadingView() ?: LoadingView(context).also {
        addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
    overlay.visibility = View.VISIBLE
}

/** Hides the LoadingView that showLoading put over the frame, if any. */
fun ContentFrameLayout.hide() {
    findLoadingView()?.visibility = View.GONE
}

private fun ContentFrameLayout.findLoadingView(): LoadingView? =
    (0 until childCount).map { getChildAt(it) }.filterIsInstance<LoadingView>().firstOrNull()
