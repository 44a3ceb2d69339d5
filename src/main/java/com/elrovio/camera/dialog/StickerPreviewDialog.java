package com.elrovio.camera.dialog;

import android.app.Dialog;
import android.content.Context;

/** The sticker preview dialog; one at a time, closed with the screen that showed it. */
public class StickerPreviewDialog extends Dialog {

    private static StickerPreviewDialog current;

    public StickerPreviewDialog(Context context) {
        super(context);
        current = this;
    }

    public static void onDestroyDialogPreviewSticker() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
