package com.elrovio.camera.ardata;

import android.content.Context;

import com.norsato.materialmanager.MaterialManager;

/** Loads the AR materials' data again (groups, materials, paid info) into the material manager. */
public class ArDataLoader {

    private final Context context;

    public ArDataLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void load() {
        MaterialManager.getInstance().load(context);
    }
}
