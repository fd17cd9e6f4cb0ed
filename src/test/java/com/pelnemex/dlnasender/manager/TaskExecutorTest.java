/*
 * Checks that TaskExecutor.getInstance keeps exactly one NamedThreadPool per name, and that a pool
 * rejects a second task while one is running. It also checks that the pool still accepts and runs
 * a task after its executor was shut down and the first task released.
 */
package com.pelnemex.dlnasender.manager;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {
    @Test
    public void onePoolPerNameRunningOneTask() throws Exception {
        TaskExecutor.NamedThreadPool pool = TaskExecutor.getInstance("t7pool");
        assertSame(pool, TaskExecutor.getInstance("t7pool"));
        assertNotSame(pool, TaskExecutor.getInstance("t7other"));

        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(1);
        pool.execute(() -> {
            try {
                release.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        // The first task is blocked on release, so this call must throw
        // RejectedExecutionException.
        try {
            pool.execute(ran::countDown);
            fail("second task accepted while one runs");
        } catch (RejectedExecutionException expected) {
        }
        pool.executor.shutdown();
        release.countDown();
        pool.execute(ran::countDown);
        assertTrue(ran.await(15, TimeUnit.SECONDS));
    }
}
