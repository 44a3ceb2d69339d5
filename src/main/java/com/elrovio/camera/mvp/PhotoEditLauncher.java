package com.elrovio.camera.mvp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.norsato.beautymain.activity.BeautyActivity;

/**
 * Opens the photo editor on a picked photo, saving to savePicUri, with the web entry
 * (KEY_WEB_ENTITY) that led there. The picking screen hands the editor's result on (request 300).
 */
public class PhotoEditLauncher {

    private static final int REQUEST_EDIT = 300;

    public static void start(Activity activity, Uri savePicUri, WebEntity webEntity, String imagePath) {
        Intent intent = new Intent(activity, BeautyActivity.class);
        intent.putExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY, imagePath);
        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
        if (webEntity != null) {
            intent.putExtra("KEY_WEB_ENTITY", webEntity);
        }
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }
}
