/*
 * Hands tasks to one of two executors whose daemon threads don't keep the process alive. A cached
 * pool takes ordinary work, and a single minimum-priority thread runs background tasks one at a
 * time in the order they were given.
 */
package com.norsato.util;

import com.norsato.util.task.BaseTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs the app's background tasks: a pool for ordinary work and one low-priority thread for preloads. */
public class TaskExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskExecutor-background");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    });

    public static void execute(Runnable task) {
        POOL.execute(named(task));
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(named(task));
    }

    public static void executeInBackground(Runnable task) {
        BACKGROUND.execute(named(task));
    }

    /**
     * Each BaseTask is wrapped so the worker thread bears the task's name while it runs. The
     * finally restores the pool's name even when run throws, since pooled threads are reused.
     * Other runnables pass unchanged.
     */
    private static Runnable named(Runnable task) {
        if (!(task instanceof BaseTask)) {
            return task;
        }
        return () -> {
            Thread current = Thread.currentThread();
            String old = current.getName();
            current.setName(((BaseTask) task).getName());
            try {
                task.run();
            } finally {
                current.setName(old);
            }
        };
    }
}
