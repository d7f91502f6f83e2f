package app.view

/**
 * Something held by a view that must be released when the view is disposed.
 */
interface ViewDisposable {
    fun dispose()
}
