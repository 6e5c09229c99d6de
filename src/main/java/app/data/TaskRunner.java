/*
 * Runs Runnables and FutureTasks on one shared static ThreadPoolExecutor, and tells whether the
 * caller is on Android's main thread. The pool is built once at class load from the static size
 * fields declared above it, so later changes to those fields do not resize it.
 */
package app.data;

import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskRunner {
    /**
     * A thread without a Looper gets null from myLooper, so this returns false on such threads.
     */
    public static boolean isMainThread(){
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();

        return mainLooper == myLooper;
    }

    public static int corePoolSize = 250;
    public static int maxPoolSize = 1000;
    public static int keepAliveTime = 10000;


    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger();
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
        }
    };
    /**
     * Once 250 core threads are busy, up to 10 tasks wait here. After that, extra threads are
     * started up to 1000, and beyond that execute throws RejectedExecutionException.
     */
    public static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(10);
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveTime,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory);
    public static void executeTask(FutureTask task){
        executor.execute(task);
    }
    public static void cancelTask(FutureTask task){
        // With true, a running task is interrupted. A task that has already finished is
        // unaffected.
        task.cancel(true);
    }
    public static void execute(Runnable rb){
        executor.execute(rb);
    }
}
