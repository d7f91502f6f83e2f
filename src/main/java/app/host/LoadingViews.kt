package app.host

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

object LoadingViews {
    /**
     * Hands a top-bar binding inflated without a parent to its host, which puts its root into
     * frame.
     */
    fun attachBinding(host: ProgressHost, binding: ViewBinding, frame: ViewGroup, inLayoutById: Boolean) {
        host.attachContent(binding.root, frame, inLayoutById)
    }
}
