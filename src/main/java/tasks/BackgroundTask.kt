package tasks

import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread

/**
 * Runs work on a background thread. onStart is called at once, on the calling thread; onSuccess with
 * the work's result, or onFailure with what it threw, follows on the main thread.
 */
class BackgroundTask<T>(private val work: () -> T?, private val callback: Callback<T>) {

    interface Callback<T> {
        fun onSuccess(data: T?)
        fun onFailure(throwable: Throwable)
        fun onStart()
    }

    fun execute() {
        val main = Handler(Looper.getMainLooper())
        callback.onStart()
        thread {
            try {
                val result = work()
                main.post { callback.onSuccess(result) }
            } catch (e: Exception) {
                main.post { callback.onFailure(e) }
            }
        }
    }
}
