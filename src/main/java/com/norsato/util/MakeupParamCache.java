package com.norsato.util;

import android.content.Context;

import com.elrovio.camera.param.MakeupParam;
import com.meitu.template.bean.ArMaterial;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The AR effect screen's parameters, kept per material while the screen lives: the material's own
 * effect (only for a downloaded material), its background, the shared beauty and common settings,
 * and the date that a date-text material counts from.
 */
public class MakeupParamCache {
    private final Map<String, ArMaterial> materials = new HashMap<>();
    private final Map<Long, MakeupParam> makeupParams = new HashMap<>();
    private final Map<Long, MakeupParam> backgroundParams = new HashMap<>();
    private final Map<Integer, MakeupParam> numberParams = new HashMap<>();
    private final MakeupParam beautyParam = new MakeupParam();
    private final MakeupParam commonParam = new MakeupParam();
    private Calendar date;

    public void putMaterial(String key, ArMaterial material) {
        materials.put(key, material);
    }

    /** Null when the material is not downloaded. */
    public MakeupParam getMakeupParam(Context context, ArMaterial material) {
        if (material == null || material.needDownLoad()) {
            return null;
        }
        MakeupParam param = makeupParams.get(material.getId());
        if (param == null) {
            param = new MakeupParam();
            makeupParams.put(material.getId(), param);
        }
        return param;
    }

    /** Null when the material's background is not downloaded. */
    public MakeupParam getBackgroundParam(ArMaterial material) {
        if (material == null || material.getIsBgDownload() != 1) {
            return null;
        }
        MakeupParam param = backgroundParams.get(material.getId());
        if (param == null) {
            param = new MakeupParam();
            backgroundParams.put(material.getId(), param);
        }
        return param;
    }

    public MakeupParam getBeautyParam() {
        return beautyParam;
    }

    public MakeupParam getCommonParam() {
        return commonParam;
    }

    public MakeupParam getNumberParam(int number) {
        MakeupParam param = numberParams.get(number);
        if (param == null) {
            param = new MakeupParam();
            numberParams.put(number, param);
        }
        return param;
    }

    /** The text sticker counts days from a date once one has been picked. */
    public boolean isDateMode() {
        return date != null;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
