package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

/** Stickers (AR) on this device. */
public class StickerUtils {

    /** Whether the sticker setting applies: the device runs AR stickers. */
    public static boolean isStickerSettingAvailable() {
        return ArSupportUtils.isArSupported();
    }
}
