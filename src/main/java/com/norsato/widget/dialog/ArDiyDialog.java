/*
 * Wraps a platform AlertDialog that is built on the first show() and reused on every later show().
 * The confirm button hands this wrapper back to the registered listener, and cancel only closes.
 * The material must be set before the first show() to appear as the message. The preview bitmap
 * can change at any time, because the same ImageView stays inside the dialog.
 */
package com.norsato.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.template.bean.ArMaterial;

/**
 * Asks before saving a picture taken with a DIY AR material: the picture is shown, and the confirm
 * button fetches the material for editing.
 */
public class ArDiyDialog {

    public interface OnConfirmListener {
        void onConfirm(ArDiyDialog dialog);
    }

    private final Context context;
    private final ImageView preview;
    private OnConfirmListener onConfirmListener;
    private ArMaterial material;
    private AlertDialog dialog;

    public ArDiyDialog(Context context) {
        this.context = context;
        // Created once here and later passed to setView, so setPreviewBitmap works both before and
        // after the dialog exists.
        preview = new ImageView(context);
        preview.setAdjustViewBounds(true);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    public void show() {
        // Built only once, so a material set after the first show() never reaches the message. A
        // null material leaves the dialog with no message.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.ar_diy_title)
                    .setMessage(material == null ? null : material.getArOnlineText())
                    .setView(preview)
                    .setPositiveButton(R.string.ar_diy_confirm, (d, which) -> {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm(this);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show() or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
