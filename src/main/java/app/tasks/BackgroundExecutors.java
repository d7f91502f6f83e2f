/*
 * Holds one process-wide set of executors, created when the class loads: an I/O pool, a
 * single-thread scheduler and a depth-limited executor. On Android runtimes the I/O pool comes
 * from TaskExecutors; elsewhere it is a cached thread pool. The depth-limited executor runs each
 * command on the caller's thread and passes it to the I/O pool once nested calls on that thread go
 * past 15 levels. This bounds how deep inline execution can stack on one thread.
 */
package app.tasks;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class BackgroundExecutors {

    private static final BackgroundExecutors INSTANCE = new BackgroundExecutors();

    private final ExecutorService ioExecutor;

    private final ScheduledExecutorService scheduledExecutor;

    private final Executor mainExecutor;

    public static ExecutorService getIoExecutor() {
        return INSTANCE.ioExecutor;
    }

    static Executor getBoundedExecutor() {
        return INSTANCE.mainExecutor;
    }

    /**
     * The property is read on each call, and a missing property counts as not Android. Lowercasing
     * with Locale.US keeps the match independent of the device's default locale.
     */
    private static boolean isAndroidRuntime() {
        String runtime = System.getProperty("java.runtime.name");
        if (runtime == null) {
            return false;
        }
        return runtime.toLowerCase(Locale.US).contains("android");
    }

    private BackgroundExecutors() {
        // The choice is made once, inside the singleton's constructor, so every caller of
        // getIoExecutor shares the same pool.
        ExecutorService ioExecutor = isAndroidRuntime()
                ? TaskExecutors.newBackgroundExecutor()
                : Executors.newCachedThreadPool();
        this.ioExecutor = ioExecutor;
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.mainExecutor = new DepthLimitedExecutor();
    }

    /** Runs commands inline until the per-thread nesting depth exceeds 15, then hands them to the I/O executor. */
    private static class DepthLimitedExecutor implements Executor {
        /**
         * Counts nested execute calls per thread; an absent value means zero.
         */
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        private int decrementDepth() {
            Integer oldDepth = depth.get();
            if (oldDepth == null) {
                oldDepth = 0;
            }
            int newDepth = oldDepth - 1;
            // The entry is removed at zero, so pooled threads keep no leftover value between
            // unrelated tasks.
            if (newDepth == 0) {
                depth.remove();
            } else {
                depth.set(newDepth);
            }
            return newDepth;
        }

        private int incrementDepth() {
            Integer oldDepth = depth.get();
            if (oldDepth == null) {
                oldDepth = 0;
            }
            int newDepth = oldDepth + 1;
            depth.set(newDepth);
            return newDepth;
        }

        @Override
        public void execute(Runnable command) {
            // If a command calls execute again from inside run, calls 1 to 15 run inline. The 16th
            // is queued on the I/O executor, and this thread's count then unwinds.
            int depth = incrementDepth();
            try {
                if (depth <= 15) {
                    command.run();
                } else {
                    getIoExecutor().execute(command);
                }

            } finally {
                // The count is decremented in finally, so it drops even when the command throws.
                decrementDepth();
            }
        }
    }
}
