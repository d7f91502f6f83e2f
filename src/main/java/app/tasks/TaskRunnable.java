/*
 * A Runnable whose run method does nothing when called.
 */
package app.tasks;

final class TaskRunnable implements Runnable {
    @Override
    public void run() {
    }
}
