package util

/**
 * Runs the report (a log line) for an error that the caller caught and handled.
 */
object ErrorReporter {
    fun log(report: () -> Unit) {
        report()
    }
}
