package com.norsato.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The work that waits for the application's start to end: each task queued here runs once, on the
 * background thread, when the application calls run() as the last step of its start. This version
 * queues none of its own, so run() only closes the queue.
 */
public class LaunchTasks {

    private static final List<Runnable> TASKS = new ArrayList<>();
    private static boolean done;

    public static synchronized void run() {
        if (done) {
            return;
        }
        done = true;
        for (Runnable task : TASKS) {
            TaskExecutor.executeInBackground(task);
        }
        TASKS.clear();
    }
}
