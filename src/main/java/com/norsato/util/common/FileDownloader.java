/*
 * Queues a file download to the public Downloads folder. When a receiver is passed, it is
 * registered on the application context for the manager's completion broadcast. The bundled
 * receiver then opens the downloaded file with the system installer as an APK and unregisters
 * itself.
 */
package com.norsato.util.common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/** Downloads a file from a web page through the system's download manager. */
public class FileDownloader {

    /** Installs a downloaded APK when its download completes. */
    public static class DownloadInStallBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is -1 when the extra is missing; no download has that id, so no uri follows.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = manager == null ? null : manager.getUriForDownloadedFile(id);
            // When there is no file for this id, the receiver stays registered for the next
            // completion.
            if (uri == null) return;
            context.getApplicationContext().unregisterReceiver(this);
            // NEW_TASK is needed to start an activity from a receiver's context, and the read
            // grant lets the installer open the content uri.
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }

    /** Starts the download to the Downloads folder; the receiver, if any, hears its completion. */
    public static long download(Context context, String url, String fileName, BroadcastReceiver onComplete) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 tells the caller nothing was queued; otherwise the manager's download id is returned.
        if (manager == null) return -1;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (onComplete != null) {
            context.getApplicationContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        return manager.enqueue(request);
    }
}
