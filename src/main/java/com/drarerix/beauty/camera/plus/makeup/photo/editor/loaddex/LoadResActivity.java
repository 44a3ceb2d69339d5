package com.drarerix.beauty.camera.plus.makeup.photo.editor.loaddex;

import android.app.Activity;
import android.os.Bundle;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.SweetCamApplication;

/**
 * Runs in the ":LoadDexs" process below Android 5 after an install or update: loads the extra dex
 * files, records the install time so the main process starts normally, and closes.
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.meitu.library.multidex.b_2.a(getApplication());
        ((SweetCamApplication) getApplication()).saveInstallTime(this);
        finish();
        System.exit(0);
    }
}
