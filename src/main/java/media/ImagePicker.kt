package media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Lets the user take a photo (source 0, the camera) or choose an image (any other source, the
 * gallery) for a fragment. The fragment forwards its activity and permission results to
 * handleActivityResult and handlePermissionResult; a picked image goes to the callback, then to the
 * compressor.
 */
class ImagePicker private constructor(
    private val activity: Activity,
    private val fragment: Fragment,
    private val source: Int,
    private val fileName: String,
    private val callback: Callback,
    private val compressor: ImageCompressor?
) {

    interface Callback {
        fun onImagePicked(imageUri: Uri)
        fun onVideoPicked(videoUri: Uri)
    }

    class Builder(private val activity: Activity) {
        private var fragment: Fragment? = null
        private var source = SOURCE_CAMERA
        private var fileName = ""
        private var callback: Callback? = null
        private var compressor: ImageCompressor? = null

        fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
        fun source(source: Int) = apply { this.source = source }
        fun fileName(fileName: String) = apply { this.fileName = fileName }
        fun callback(callback: Callback) = apply { this.callback = callback }
        fun compressor(compressor: ImageCompressor) = apply { this.compressor = compressor }
        fun build() = ImagePicker(activity, fragment!!, source, fileName, callback!!, compressor)
    }

    /** The camera asks for the camera permission first; the photo is taken once it is granted. */
    fun launch() {
        if (source == SOURCE_CAMERA) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION)
                return
            }
            fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE)
        } else {
            fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
    }

    /**
     * The camera's photo (the bitmap in the result's "data" extra) is saved as fileName in the
     * cache directory; a chosen image is used where it is. Cancelled or foreign results are ignored.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK) return
        val uri = if (source == SOURCE_CAMERA) {
            val photo = data?.extras?.get("data") as? Bitmap ?: return
            val file = File(activity.cacheDir, fileName)
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            Uri.fromFile(file)
        } else {
            data?.data ?: return
        }
        callback.onImagePicked(uri)
        compressor?.compress(uri)
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch()
        }
    }

    private companion object {
        const val SOURCE_CAMERA = 0
        const val REQUEST_IMAGE = 4101
        const val REQUEST_PERMISSION = 4102
    }
}
