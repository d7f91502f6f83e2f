package utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Turns a bitmap into the Base64 JPEG text the card media upload sends (BitmapDecoder reads it
 * back).
 */
object BitmapEncoder {

    /** Null when the bitmap cannot be compressed. */
    fun encode(bitmap: Bitmap): String? {
        val out = ByteArrayOutputStream()
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
