package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException
import java.lang.ref.WeakReference
import tasks.BackgroundTask

/**
 * Loads a picked image scaled down to fit the configured size, off the main thread, and hands the
 * bitmap to the callback.
 */
class ImageCompressor private constructor(
    private val context: Context,
    private val mode: Mode,
    private val width: Int,
    private val height: Int,
    private val callback: BackgroundTask.Callback<WeakReference<Bitmap>>
) {

    /** MAX: the image keeps its proportions and fits within width x height. */
    enum class Mode { MAX }

    class Builder(private val context: Context) {
        private var mode = Mode.MAX
        private var width = 0
        private var height = 0
        private var callback: BackgroundTask.Callback<WeakReference<Bitmap>>? = null

        fun size(mode: Mode, width: Int, height: Int) = apply {
            this.mode = mode
            this.width = width
            this.height = height
        }

        fun callback(callback: BackgroundTask.Callback<WeakReference<Bitmap>>) = apply {
            this.callback = callback
        }

        fun build() = ImageCompressor(context, mode, width, height, callback!!)
    }

    /** Latest decoded bitmap, held strongly so the reference handed to the callback stays valid. */
    @Volatile
    private var lastBitmap: Bitmap? = null

    fun compress(uri: Uri) {
        BackgroundTask({ WeakReference(decode(uri).also { lastBitmap = it }) }, callback).execute()
    }

    /** Throws IOException when the uri cannot be read or holds no image. */
    private fun decode(uri: Uri): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("No image at $uri")
        // Power-of-two subsampling first, so a large photo is never decoded at full size.
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("No image at $uri")
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        if (mode == Mode.MAX && scale < 1f) {
            return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        }
        return bitmap
    }
}
