/*
 * Builds thread pools sized from the CPU count, and an executor that posts work to Android's main
 * looper. The background pool is what BackgroundExecutors uses for I/O on Android.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutors {

    private static final TaskExecutors instance = new TaskExecutors();

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 processors this gives 5 core threads and a maximum of 9.
     */
    static final int CORE_POOL_SIZE = cpuCount + 1;

    static final int MAX_POOL_SIZE = cpuCount * 2 + 1;

    private final Executor mainThreadExecutor = new MainThreadExecutor();

    private TaskExecutors() {
    }

    @SuppressLint("NewApi")
    public static void setCoreThreadTimeOut(ThreadPoolExecutor executor, boolean value) {
        executor.allowCoreThreadTimeOut(value);
    }

    public static ExecutorService newBackgroundExecutor() {
        // Tasks beyond the busy core threads wait in the unbounded LinkedBlockingQueue. Because
        // core timeout is enabled, idle threads, core ones included, end after one second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        setCoreThreadTimeOut(executor, true);
        return executor;
    }

    public static Executor getMainExecutor() {
        return instance.mainThreadExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Each call creates a Handler on the main looper and posts the command. It runs later
            // on the main thread, never inline, even when called from the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
