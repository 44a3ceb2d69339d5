package com.ixdenor.uploader.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the uploader's background work, one task after another.
 */
public class ExecutorUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void executeAsync(Runnable task) {
        EXECUTOR.execute(task);
    }
}
