package com.elrovio.camera.ardata;

import android.content.Context;

import com.norsato.materialmanager.MaterialManager;

/** Reads the AR materials' stored data into the material manager, before any fresh load. */
public class ArDataCache {

    private final Context context;

    public ArDataCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void load() {
        MaterialManager.getInstance().init(context);
    }
}
