package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Turns the Base64 JPEG text the card form keeps for each uploaded image back into a bitmap.
 */
object BitmapDecoder {

    /** Null when the text is not Base64 or does not hold an image. */
    fun decode(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
