package app.view

internal class ViewDisposer {
    /**
     * disposeAll keeps every entry, so calling it again disposes each one again.
     */
    private val disposables = ArrayList<ViewDisposable>()

    // Disposes in reverse order of registration.
    fun disposeAll() {
        for (i in disposables.lastIndex downTo 0) {
            disposables[i].dispose()
        }
    }
}
