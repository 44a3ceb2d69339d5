package com.elrovio.camera.ardata;

import android.app.Application;
import android.content.Context;

import com.norsato.materialmanager.MaterialManager;

/** Reads the AR materials' stored data into the material manager, before any fresh load. */
public class ArDataCache {

    private final Application application;

    public ArDataCache(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    public void load() {
        MaterialManager.getInstance().init(application);
    }
}
