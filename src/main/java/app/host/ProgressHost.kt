package app.host

import android.view.View
import android.view.ViewGroup

/**
 * A screen that shows a top bar above its content (BaseProgressActivity).
 */
interface ProgressHost {
    /**
     * Puts root into content as the top bar; with inLayoutById the bar's Toolbar becomes the
     * action bar.
     */
    fun attachContent(root: View?, content: ViewGroup?, inLayoutById: Boolean = false)
}
