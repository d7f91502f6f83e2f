package app.util

import android.content.Context
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/**
 * Fetches url on a background thread into the app's files directory under fileName, replacing an
 * earlier copy. A failed download is only logged, and leaves the earlier copy in place.
 */
fun downloadFile(url: String, context: Context, fileName: String) {
    val target = File(context.filesDir, fileName)
    thread {
        try {
            val bytes = URL(url).openStream().use { it.readBytes() }
            target.writeBytes(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
