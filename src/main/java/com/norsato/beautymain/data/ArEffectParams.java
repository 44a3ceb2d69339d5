package com.norsato.beautymain.data;

import com.elrovio.camera.param.MakeupParam;
import com.meitu.template.bean.ArMaterial;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

/**
 * What the AR effect screen hands the AR controller for one material: the common settings, the
 * material's own effect, its background, the beauty and the per-material settings. The view
 * model sets them under one set of names, the screen reads them under the controller's.
 */
public class ArEffectParams {
    private String source;
    private MakeupParam commonParam;
    private MakeupParam makeupParam;
    private MakeupParam backgroundParam;
    private MakeupParam beautyParam;
    private MakeupParam numberParam;
    private boolean textEnabled;
    private ArMaterial material;

    public void setSource(String source) {
        this.source = source;
    }

    public void setCommonParam(MakeupParam commonParam) {
        this.commonParam = commonParam;
    }

    public void setMakeupParam(MakeupParam makeupParam) {
        this.makeupParam = makeupParam;
    }

    public void setBackgroundParam(MakeupParam backgroundParam) {
        this.backgroundParam = backgroundParam;
    }

    public void setBeautyParam(MakeupParam beautyParam) {
        this.beautyParam = beautyParam;
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
    }

    public void setNumberParam(MakeupParam numberParam) {
        this.numberParam = numberParam;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }

    public ArMaterial getMaterial() {
        return material;
    }

    public MakeupParam getArConfig() {
        return commonParam;
    }

    public MakeupParam getArResource() {
        return makeupParam;
    }

    public MakeupParam getMakeupConfig() {
        return backgroundParam;
    }

    public MakeupParam getBeautyConfig() {
        return beautyParam;
    }

    public MakeupParam getFilterConfig() {
        return numberParam;
    }

    /** The picture has more than one face. */
    public boolean isMultiFace() {
        return FaceEditManager.getInstance().isMultiFace();
    }

    /** The effect shows only when the material's own effect could be had (it is downloaded). */
    public boolean isEffectEnabled() {
        return makeupParam != null;
    }
}
