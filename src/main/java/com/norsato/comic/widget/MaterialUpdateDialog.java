package com.norsato.comic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Shows a material's download: a message and its progress (0-100). Backing out cancels it and
 * tells the cancel listener (each caller names the setter its own way: one listener).
 */
public class MaterialUpdateDialog extends Dialog {
    private final TextView messageView;
    private final ProgressBar progressBar;

    public MaterialUpdateDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_material_update);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_update_message);
        progressBar = findViewById(R.id.pb_update_progress);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setUpdateCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void setOnCancelDownloadListener(DialogInterface.OnCancelListener listener) {
        setUpdateCancelListener(listener);
    }

    public void setOnCancelCallback(DialogInterface.OnCancelListener listener) {
        setUpdateCancelListener(listener);
    }
}
