package com.norsato.beautymain.fragment;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;

/**
 * The AR material's level slid to a new value: kept for the material (makeup or beauty, whichever
 * is picked), put on the effect, and shown in the level tip.
 */
final class ProgressUpdateTask implements Runnable {
    private final AREffectFragment fragment;
    private final int progress;

    ProgressUpdateTask(AREffectFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        ArMaterial material = fragment.getCurrentMaterial();
        if (material == null || fragment.binding == null || !fragment.isAdded()) {
            return;
        }
        MaterialManager manager = MaterialManager.getInstance();
        boolean makeup = fragment.binding.ivMakeup.isChecked();
        if (makeup) {
            manager.setMakeupProgress(material, progress);
        } else {
            manager.setBeautyProgress(material, progress);
        }
        if (fragment.arController != null) {
            fragment.arController.setLevels(material.getRealMakeLevel(manager.getMakeupProgress(material)) / 100f,
                    manager.getBeautyProgress(material) / 100f);
        }
        fragment.showAdjustTip(fragment.getString(makeup ? R.string.makeup_value : R.string.ar_beauty_level), progress);
    }
}
