package com.elrovio.camera.mvp.helper;

import android.app.Activity;

import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.download.MaterialDownloader;

/**
 * Runs a step once its material is on the device. A material still to download is downloaded
 * (with the downloader's progress dialog); its step then runs from the download's event.
 */
public class MaterialDownloadHelper {

    public static void download(Activity activity, ArMaterial material, Runnable onReady, boolean video) {
        if (!material.needDownLoad()) {
            onReady.run();
        } else {
            MaterialDownloader.getInstance(activity).download(activity, material, true);
        }
    }

    public static void download(Activity activity, FilterGroup group, Runnable onReady) {
        if (EffectMaterialManager.getInstance(activity).isDownloaded(group)) {
            onReady.run();
        }
    }
}
