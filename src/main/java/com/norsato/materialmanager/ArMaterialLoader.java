package com.norsato.materialmanager;

import android.app.Activity;

import com.meitu.template.bean.ArMaterial;

/**
 * Makes an AR material ready to apply: a material not on the device yet is fetched from the
 * material server (its package {@code ar/<number>.zip}), with its progress told to the material
 * listeners; the caller then hears, on the main thread, that it is ready or could not be loaded.
 */
public final class ArMaterialLoader {

    public interface Callback {
        /** The material is on the device; {@code groupNumber} is the group it was chosen from. */
        void onLoaded(ArMaterial material, int groupNumber);

        void onLoadFailed(ArMaterial material);
    }

    private ArMaterialLoader() {
    }

    public static void load(Activity activity, ArMaterial material, int groupNumber, String tag, Callback callback) {
        MaterialManager manager = MaterialManager.getInstance(activity);
        if (manager.isDownloaded(material)) {
            callback.onLoaded(material, groupNumber);
            return;
        }
        MaterialFiles.execute(() -> {
            boolean done = MaterialFiles.download("ar/" + material.getNumber() + ".zip",
                    progress -> manager.notifyProgress(material, progress));
            if (done) {
                material.setIsDownload(1);
                manager.updateMaterial(material);
            }
            MaterialFiles.post(() -> {
                if (activity.isFinishing()) {
                    return;
                }
                if (done) {
                    callback.onLoaded(material, groupNumber);
                } else {
                    callback.onLoadFailed(material);
                }
            });
        });
    }
}
