/*
 * Collects icon, title, text and a listener in a builder. create() turns them into a platform
 * AlertDialog with a rate-now and a later button, each forwarding to the listener when one is set.
 */
package com.norsato.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Asks the user to rate the app: rate now, or later. */
public class ScoreDialog {

    /** Told of the user's answer. */
    public interface OnScoreListener {
        void onScore();

        void onLater();
    }

    public static class Builder {

        private int icon;
        private String title;
        private String content;
        private OnScoreListener listener;

        public Builder setIcon(int icon) { this.icon = icon; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setContent(String content) { this.content = content; return this; }
        public Builder setListener(OnScoreListener listener) { this.listener = listener; return this; }

        /**
         * Returns the dialog without showing it, so the caller must call show(). A dismissal by
         * back press or outside tap reaches neither listener method.
         */
        public Dialog create(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setPositiveButton(R.string.score_now, (dialog, which) -> { if (listener != null) listener.onScore(); })
                    .setNegativeButton(R.string.score_later, (dialog, which) -> { if (listener != null) listener.onLater(); });
            // An icon of 0 means none, so the title then shows without an icon.
            if (icon != 0) builder.setIcon(icon);
            return builder.create();
        }
    }
}
