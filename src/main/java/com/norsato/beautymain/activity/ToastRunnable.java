/*
 * Shows a given text as a short toast over the editor activity, meant to be posted to the UI
 * thread.
 */
package com.norsato.beautymain.activity;

import android.widget.Toast;

/**
 * Shows a short message (on the UI thread).
 */
final class ToastRunnable implements Runnable {
    private final LerActivity activity;
    private final String text;

    ToastRunnable(LerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The held activity serves as the toast's context.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
