/*
 * Same structure as TaskRunner: a static executor with a named-thread factory, plus a main-thread
 * check. This pool has zero core threads, no practical thread cap and a 60-second idle timeout.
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

public class ThreadUtil {
    public static boolean isMainThread(){
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();

        return mainLooper == myLooper;
    }

    public static int corePoolSize;
    public static int maxPoolSize;
    public static int keepAliveTime;

    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger();
        @Override
        public Thread newThread(Runnable r) {
            // Thread names get a counter starting at 0, shared by every thread this factory
            // creates.
            return new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
        }
    };
    public static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(10);
    /**
     * With zero core threads, tasks queue first and one worker is started when none exists. New
     * threads are added only after the 10 queue slots fill.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory);
    public static void executeTask(FutureTask task){
        executor.execute(task);
    }
    public static void cancelTask(FutureTask task){
        task.cancel(true);
    }
    public static void execute(Runnable rb){
        executor.execute(rb);
    }
}
