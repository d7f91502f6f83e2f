package mobi.ixtevan.touch.widget

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import mobi.ixtevan.touch.DownloadService
import java.io.File

/**
 * Downloads a PDF through DownloadService into the Downloads folder and opens it in a PDF viewer,
 * as the payment receipt does. The file is shared through the FileProvider whose authority is
 * "mobi.ixtevan.touch." plus the caller's tag. Without the storage permissions it asks for them
 * with request code 676, which the caller answers by downloading again once they are granted.
 */
class InvoiceDownloader {

    /**
     * onDone runs when the download has finished or failed, or when the permissions are asked
     * for instead. fileName carries its extension: "invoice-1234.pdf".
     */
    fun download(activity: Activity, url: String?, fileName: String, tag: String, onDone: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            && (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 676)
            onDone()
            return
        }
        val intent = Intent(activity, DownloadService::class.java)
        intent.putExtra("url", url)
        intent.putExtra("download_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath)
        // DownloadService puts the name and the extension back together.
        intent.putExtra("file_name", fileName.substringBeforeLast('.'))
        intent.putExtra("file_extension", fileName.substringAfterLast('.'))
        intent.putExtra("notification_title", fileName)
        intent.putExtra("notification_description", fileName)
        intent.putExtra("receiver", object : ResultReceiver(Handler(Looper.getMainLooper())) {
            // 1: done, with "full_path"; 2: failed; 0: progress, ignored.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == 1) {
                    onDone()
                    val path = resultData?.getString("full_path")
                    // Nothing is started from a screen that is going away.
                    if (path != null && !activity.isFinishing && !activity.isDestroyed) {
                        open(activity, File(path), tag)
                    }
                } else if (resultCode == 2) {
                    onDone()
                }
            }
        })
        activity.startService(intent)
    }

    private fun open(activity: Activity, file: File, tag: String) {
        val uri = FileProvider.getUriForFile(activity, "mobi.ixtevan.touch.$tag", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
        try {
            activity.startActivity(Intent.createChooser(intent, "Choose Pdf Application"))
        } catch (e: ActivityNotFoundException) {
            // No PDF viewer: the store page of one.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader")))
        }
    }
}
