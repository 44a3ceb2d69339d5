package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

/**
 * Opens the picture in the editor: decodes it (at most MAX_SIDE pixels a side), makes it the
 * original of the edit stack, finds its faces and shows it; then opens the tool that the caller asked for. A
 * picture that can't be read sends the user back (refreshImage does that with no picture).
 * After a recreation the edit steps are lost with the images: the picture opens as it came.
 */
final class InitDataTask implements Runnable {
    static final int MAX_SIDE = 2560;
    private final BeautyActivity activity;
    private final String name;
    private final Bundle savedInstanceState;
    private final Dialog dialog;

    InitDataTask(BeautyActivity activity, String name, Bundle savedInstanceState, Dialog dialog) {
        this.activity = activity;
        this.name = name;
        this.savedInstanceState = savedInstanceState;
        this.dialog = dialog;
    }

    static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        FaceEditManager editor = FaceEditManager.getInstance();
        if (editor.getImageStack().isEmpty()) {
            Bitmap bitmap = decode(activity.imagePath);
            if (bitmap != null) {
                editor.pushImage(NativeBitmap.createBitmap(bitmap), false, null);
                bitmap.recycle();
                editor.detectFaces();
            }
        }
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (activity.isFinishing()) {
                return;
            }
            activity.imageEditor = editor;
            // the picture is shown: undo, redo and compare follow the history from now on
            activity.controlsLocked = false;
            activity.refreshImage();
            activity.preloadMaterials();
            activity.updateClickTips();
            if (savedInstanceState == null && editor.isReady()) {
                openRequestedTool();
            }
        });
    }

    private void openRequestedTool() {
        if (activity.getIntent().getBooleanExtra(BeautyActivity.EXTRA_TO_SCRAWL_KEY, false)) {
            activity.onType33Selected();
        } else if (activity.getIntent().getBooleanExtra(BeautyActivity.EXTRA_TO_RESHAPE_KEY, false)) {
            activity.enterReshape();
        } else if (activity.getIntent().getBooleanExtra(BeautyActivity.EXTRA_TO_RELIGHT_KEY, false)) {
            activity.onRelightSelected();
        } else if (activity.getIntent().getBooleanExtra(BeautyActivity.EXTRA_TO_ENHANCE_KEY, false)) {
            activity.onAiEnhanceSelected();
        } else if (activity.getIntent().getBooleanExtra(BeautyActivity.EXTRA_TO_FILTER_KEY, false)) {
            activity.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ibtn_beauty_filter_effect).performClick();
        }
    }
}
