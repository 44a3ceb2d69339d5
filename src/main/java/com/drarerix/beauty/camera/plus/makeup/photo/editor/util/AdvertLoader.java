package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.content.Context;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.AdManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.OpenAdTask;

/**
 * Preloads the home's open ad at start; a loaded one reaches the launch callback that the home
 * gives the ad manager. The ads layer has no fill, so nothing arrives.
 */
public class AdvertLoader {

    private static AdvertLoader instance;

    public static synchronized AdvertLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertLoader();
        }
        return instance;
    }

    public void load() {
        AdManager.getInstance().load(new OpenAdTask(), null, null);
    }
}
