/*
 * Callback that maps a finished Task to a result of another type, and may throw.
 */
package app.tasks;

import bolts.Task;

public interface Continuation<TTaskResult, TContinuationResult> {

    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
