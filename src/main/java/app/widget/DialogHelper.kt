package app.widget

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Two-button message dialog. A button closes the dialog and hands itself to its action; a null
 * negativeLabel leaves the dialog with the positive button only.
 */
object DialogHelper {

    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positiveLabel: String,
        onPositive: (View) -> Unit,
        negativeLabel: String?,
        onNegative: (View) -> Unit
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveLabel, null)
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, null)
        }
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            onPositive(it)
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            dialog.dismiss()
            onNegative(it)
        }
    }
}
