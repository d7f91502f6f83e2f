/*
 * Holds the settings that BaseBindingActivity.setupContent reads: a prebuilt contentView and ready
 * flag here, and in ContentSpec the fullScreen flag, a custom top bar view and a top bar binding
 * builder.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

// Settings describing how the content view is built
open class ContentHolder {
    var contentView: View? = null
        private set
    var ready = false
        private set

    open class ContentSpec : ContentHolder() {
        var fullScreen = false
            private set
        var customView: View? = null
            private set
        var viewBuilder: (
            (inflater: LayoutInflater, frame: ViewGroup, attachToParent: Boolean) -> ViewBinding
        )? = null
            private set
    }
}
