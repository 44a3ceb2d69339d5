/*
 * Downloads one URL to one local file on a TaskExecutor thread, reporting to three optional
 * listeners. Callers create a task, set its listeners, then call start(). Each listener field is
 * read only when its event fires, so a listener set after start() may still hear later events.
 */
package com.norsato.materialmanager;

import com.meitu.library.net.MaterialServer;
import com.norsato.util.TaskExecutor;

import java.io.File;
import java.io.IOException;

/** Downloads one file from the media server to a path, off the main thread, telling its listeners. */
public class DownloadTask {

    public interface OnSuccessListener {
        void onSuccess(DownloadTask task, String path);
    }

    public interface OnProgressListener {
        void onProgress(DownloadTask task, long current, long total);
    }

    public interface OnFailureListener {
        void onFailure(DownloadTask task);
    }

    private final String url;
    private final String path;
    private OnSuccessListener successListener;
    private OnProgressListener progressListener;
    private OnFailureListener failureListener;

    private DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * The only way to build a task: the url and path are fixed for its life, while the listeners
     * can be replaced at any time.
     */
    public static DownloadTask create(String url, String path) {
        return new DownloadTask(url, path);
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
    }

    public void start() {
        TaskExecutor.execute(() -> {
            try {
                MaterialServer.download(url, new File(path), percent -> {
                    if (progressListener != null) {
                        // The server gives a percentage, so current runs 0..100 and total is
                        // always 100; 40 percent arrives as onProgress(task, 40, 100).
                        progressListener.onProgress(this, percent, 100);
                    }
                });
            } catch (IOException e) {
                // Only an IOException is caught and turned into onFailure; the return below keeps
                // onSuccess from following it.
                if (failureListener != null) {
                    failureListener.onFailure(this);
                }
                return;
            }
            // Reached only when the download returned normally; the listener gets back the same
            // path passed to create.
            if (successListener != null) {
                successListener.onSuccess(this, path);
            }
        });
    }
}
