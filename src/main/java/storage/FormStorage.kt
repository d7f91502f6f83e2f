package storage

import android.content.Context
import java.io.File

/**
 * Keeps the latest reply of each form request (for example "ESimForm", "SoldeLiaForm") in a file
 * of that name under the app's files directory, so the screens can read the form again later.
 */
object FormStorage {
    private fun file(key: String, context: Context) = File(File(context.filesDir, "forms"), key)

    /**
     * Replaces whatever was stored under key.
     */
    fun save(key: String, data: String, context: Context) {
        val file = file(key, context)
        file.parentFile?.mkdirs()
        file.writeText(data)
    }

    /**
     * Returns the stored text. Nothing stored gives "" when emptyIfMissing is set, otherwise it
     * throws FileNotFoundException.
     */
    fun load(key: String, context: Context, emptyIfMissing: Boolean): String {
        val file = file(key, context)
        if (!file.exists() && emptyIfMissing) return ""
        return file.readText()
    }
}
