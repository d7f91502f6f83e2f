/*
 * Adds a replaceable, non-cancelable loading dialog and top bar placement to the activity base.
 * showLoading and dismissLoading first move to the main thread, then share loadingDialog and one
 * main-looper Handler that reposts a frame-cycling Runnable. attachContent places a top bar into a
 * container and can promote its Toolbar to the support action bar.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import app.host.ProgressHost
import androidx.appcompat.widget.ContentFrameLayout

@Suppress("UnnecessaryAbstractClass")
abstract class BaseProgressActivity : BaseAppCompatActivity(), ProgressHost {
    /**
     * Set by BaseBindingActivity when it wraps content in a ContentFrameLayout.
     */
    protected var bottomBar: ContentFrameLayout? = null
    open var topBar: View? = null

    // Single replaceable progress dialog
    private var loadingDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stores [root] as the top bar and puts it into [content];
     * when [inLayoutById] is set, the first Toolbar child of [root] becomes the action bar.
     */
    override fun attachContent(root: View?, content: ViewGroup?, inLayoutById: Boolean) {
        // topBar is stored even when content is null; the container is cleared so an earlier top
        // bar is replaced, and root is added only without a parent, since adding a parented view
        // throws.
        topBar = root
        if (content != null) {
            content.removeAllViews()
            if (root != null && root.parent == null) {
                content.addView(root)
            }
        }
        if (inLayoutById && root is ViewGroup) {
            // Only direct children are searched.
            val toolbar = root.children.filterIsInstance<Toolbar>().firstOrNull()
            if (toolbar != null) setSupportActionBar(toolbar)
        }
    }

    // Loading dialog with a frame animation
    fun showLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread { showLoading() }
            return
        }
        // Repeated calls while showing keep the current dialog; otherwise a stale dialog and
        // ticker are cleared first.
        if (loadingDialog?.isShowing == true) return

        dismissLoading()

        // animation frames (drawable resource ids)
        val drawables = intArrayOf(
            2131231203,
            2131231204,
            2131231205
        )

        var index = 0
        val imageView = ImageView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setImageResource(drawables[index])
        }

        val ticker = object : Runnable {
            override fun run() {
                if (loadingDialog?.isShowing == true) {
                    // With three frames the index cycles 0, 1, 2, 0 every 300 ms; once the dialog
                    // stops showing, the runnable stops reposting.
                    index = (index + 1) % drawables.size
                    imageView.setImageResource(drawables[index])
                    handler.postDelayed(this, 300L)
                }
            }
        }

        loadingDialog = AlertDialog.Builder(this)
            .setView(imageView)
            .setCancelable(false)
            .create()
            .apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }

        handler.post(ticker)
    }

    open fun startLoading() {
        showLoading()
    }

    override fun onDestroy() {
        // Done before super.onDestroy so the dialog closes and the ticker stops while the activity
        // is still alive.
        dismissLoading()
        super.onDestroy()
        topBar = null
    }

    open fun hideLoading() {
        // Be forgiving: just dismiss
        dismissLoading()
    }
    fun dismissLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread { dismissLoading() }
            return
        }
        // stop the frame animation first
        handler.removeCallbacksAndMessages(null)

        if (loadingDialog?.isShowing == true) {
            try {
                loadingDialog?.dismiss()
            } catch (ignored: Exception) {
                // dismissal failures are ignored
            }
        }
        // Reset even when dismissal threw, so the next showLoading starts fresh.
        loadingDialog = null
    }
    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks up navigation as handled.
        finishAfterTransition()
        return true
    }
}
