package com.norsato.materialmanager;

import android.os.Handler;
import android.os.Looper;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.net.MaterialServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the downloaded materials live (the app's files folder, by the material server's path) and
 * the one background thread that fetches them from the material server.
 */
final class MaterialFiles {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MaterialFiles() {
    }

    static File file(String path) {
        return new File(BaseApplication.getApplication().getFilesDir(), path);
    }

    static boolean exists(String path) {
        return file(path).isFile();
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Fetches a material's file from the server; false when the server has none or can't be reached. */
    static boolean download(String path, MaterialServer.ProgressListener listener) {
        try {
            MaterialServer.download(path, file(path), listener);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
