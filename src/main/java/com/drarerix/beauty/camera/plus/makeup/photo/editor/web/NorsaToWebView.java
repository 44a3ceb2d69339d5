/*
 * Extends CommonWebView with a thin horizontal progress bar, which is built only by the XML
 * constructor, and a slot for a title listener. A download handler names the file after the URL's
 * last path segment and passes it to FileDownloader. A bridge subclass sends non-empty image URLs
 * to a SaveImageTask through TaskExecutor.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.norsato.util.TaskExecutor;
import com.norsato.util.common.FileDownloader;
import com.norsato.util.common.ToastUtil;
import com.meitu.library.util.Debug.Debug;
import com.meitu.webview.core.CommonWebView;
import com.meitu.webview.core.d_2;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class NorsaToWebView extends CommonWebView {

    interface TitleListener {
        void onReceivedTitle(String title);
    }

    private ProgressBar progressBar;
    private TitleListener titleListener;

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setOnReceivedTitle(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * This constructor builds no progress bar, so progressBar stays null for views created in
     * code.
     */
    public NorsaToWebView(Context context) {
        super(context);
    }

    public NorsaToWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // The bar spans the full width, and its height comes from b_2.b(2.0F).
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, com.meitu.library.h.c.b_2.b(2.0F)));
    }

    private class DownloadHandler {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Context context = getContext();
            // A null or empty URL shows the bad-link toast and downloads nothing.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(context, R.string.link_not_correct);
                return;
            }

            try {
                final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                // Only URLs ending in ".apk" get the install broadcast receiver; other files pass
                // null.
                FileDownloader.download(getContext(), url, fileName, url.endsWith(".apk") ? new FileDownloader.DownloadInStallBroadcastReceiver() : null);
                // 下载中
                ToastUtil.showToast(context, R.string.downloading);
            } catch (Exception e) {
                // Any exception from naming or starting the download is logged and shows the
                // failure toast instead of the downloading toast.
                Debug.c(e);
                ToastUtil.showToast(context, R.string.download_failed);
            }
        }
    }

    public class ImageSaveBridge extends d_2 {

        private void saveImage(final String url) {
            // Null or empty URLs are ignored and no task is queued.
            if (!TextUtils.isEmpty(url)) {
                TaskExecutor.execute(new SaveImageTask(this, "WebView-SaveImage", url));
            }
        }

    }

}
