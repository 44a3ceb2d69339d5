package com.norsato.materialmanager.download;

import android.content.Context;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads AR materials. The materials' server address is not part of this build, so a download
 * ends as failed: an AR material stays not downloaded (its listeners are told through
 * MaterialManager), an AR DIY material's download posts the error state.
 */
public class MaterialDownloader {

    private static MaterialDownloader instance;

    public static synchronized MaterialDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new MaterialDownloader();
        }
        return instance;
    }

    public void download(Context context, ArMaterial material, boolean showProgress) {
        material.setIsDownload(0);
        MaterialManager.getInstance().updateMaterial(material);
    }

    public void download(Context context, ArDiyMaterial material, boolean showProgress) {
        material.setIsDownload(0);
        EventBus.getDefault().post(new DownloadEvents.DownloadEvent(material, DownloadEvents.STATE_ERROR));
    }

    public void cancel(ArDiyMaterial material) {
        EventBus.getDefault().post(new DownloadEvents.DownloadEvent(material, DownloadEvents.STATE_CANCELED));
    }
}
