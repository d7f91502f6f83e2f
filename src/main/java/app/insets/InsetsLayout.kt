package app.insets

import android.content.Context
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads its content by the window insets of the types in insetsToHandle, and consumes them when
 * consumeInsets is set so that children see none.
 */
class InsetsLayout(context: Context) : FrameLayout(context) {
    var insetsToHandle: Int = WindowInsetsCompat.Type.systemBars()
    var consumeInsets: Boolean = true

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val bars = insets.getInsets(insetsToHandle)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            if (consumeInsets) WindowInsetsCompat.CONSUMED else insets
        }
    }
}
