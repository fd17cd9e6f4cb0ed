/*
 * Keeps one lazily created NamedThreadPool per name in a static map, guarded by lock, so
 * concurrent getInstance calls for the same name get the same object. Each pool builds its
 * ThreadPoolExecutor on the first execute, and again after that executor has been shut down. With
 * at most one thread and a SynchronousQueue, a task submitted while the thread is busy is rejected
 * by AbortPolicy with RejectedExecutionException.
 */
package com.pelnemex.dlnasender.manager;

import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    /**
     * Read and written only inside the synchronized block on lock in getInstance.
     */
    public static HashMap<String, NamedThreadPool> cache = new HashMap<>();
    public static Object lock = new Object();

    public static final class NamedThreadPool {
        public ThreadPoolExecutor executor;
        public int corePoolSize = 1;
        public int maximumPoolSize = 1;
        public String name;
        public long keepAliveTime = 5;

        public NamedThreadPool(String threadName) {
            this.name = threadName;
        }

        /**
         * Synchronized so that two callers cannot each create an executor for the same pool. A
         * null task is silently ignored.
         */
        public synchronized final void execute(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new SynchronousQueue<>(), new ThreadFactory() {
                    @Override
                    public final Thread newThread(Runnable runnable) {
                        // The Runnable here is the executor's worker, not the submitted task. For
                        // the name "play" the thread is named "DlnaSenderThreadPool_play" followed
                        // by the worker's hash code.
                        return new Thread(runnable, "DlnaSenderThreadPool_" + name + runnable.hashCode());
                    }
                }, new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(runnable);
        }
    }

    public static NamedThreadPool getInstance(String name) {
        NamedThreadPool namedThreadPool;
        synchronized (lock) {
            namedThreadPool = cache.get(name);
            if (namedThreadPool == null) {
                namedThreadPool = new NamedThreadPool(name);
                cache.put(name, namedThreadPool);
            }
        }
        return namedThreadPool;
    }
}
