package com.elrovio.camera.montage;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.prefs.VipUtils;

/**
 * The montage material panel's data: the picture picked for a custom look, and the loading of
 * the materials.
 */
public class MontageMaterialViewModel extends ViewModel {

    private final MutableLiveData<String> albumImagePath = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<MontageCategory>> categoryListEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> materialRefreshEvent = new MutableLiveData<>();
    private final MutableLiveData<MontageMaterial> materialClickEvent = new MutableLiveData<>();
    private final MutableLiveData<MontageMaterial> materialChangeEvent = new MutableLiveData<>();
    private final List<MontageCategory> categoryList = new ArrayList<>();
    private int currentCategoryIndex;
    private MontageMaterial selectedMaterial;

    /** The cropped picture for a custom look. */
    public MutableLiveData<String> getAlbumImagePath() {
        return albumImagePath;
    }

    /**
     * The montage materials are the montage service's (online only, which no run reaches): the
     * panel is told loading ended with none.
     */
    public void loadMaterials() {
        loading.setValue(false);
    }

    public List<MontageCategory> getCategoryList() { return categoryList; }
    public MutableLiveData<List<MontageCategory>> getCategoryListEvent() { return categoryListEvent; }
    public MutableLiveData<Boolean> getMaterialRefreshEvent() { return materialRefreshEvent; }
    /** A tap on a material of a page. */
    public MutableLiveData<MontageMaterial> getMaterialClickEvent() { return materialClickEvent; }
    /** A material whose state (selected, downloaded) changed. */
    public MutableLiveData<MontageMaterial> getMaterialChangeEvent() { return materialChangeEvent; }
    public int getCurrentCategoryIndex() { return currentCategoryIndex; }
    public void setCurrentCategoryIndex(int index) { currentCategoryIndex = index; }

    /** The category's position in the list, or -1. */
    public int getCategoryIndex(int categoryId) {
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getId() == categoryId) {
                return i;
            }
        }
        return -1;
    }

    public int getPagePosition(int categoryId) {
        return getCategoryIndex(categoryId);
    }

    public void selectCategory(int categoryId) {
        int index = getCategoryIndex(categoryId);
        if (index >= 0) {
            currentCategoryIndex = index;
        }
    }

    /** The dress-up events of a preset look: the preset's id. */
    public List<String> getPresetParams(int presetId) {
        return Collections.singletonList(String.valueOf(presetId));
    }

    /** The dress-up events of a material: the custom look's photo, or the material's id. */
    public List<String> applyMaterial(MontageMaterial material) {
        return Collections.singletonList(material.isCustom() ? material.getCustomPath() : String.valueOf(material.getId()));
    }

    /** A material sold as a product, for a user without VIP. */
    public boolean needPurchase(MontageMaterial material) {
        return !TextUtils.isEmpty(material.getProductId()) && !VipUtils.isVip();
    }

    /** One material selected at a time; both the old and the new one are told as changed. */
    public void setSelectedMaterial(MontageMaterial material) {
        if (selectedMaterial != null && selectedMaterial != material) {
            selectedMaterial.setSelected(false);
            materialChangeEvent.setValue(selectedMaterial);
        }
        selectedMaterial = material;
        material.setSelected(true);
        materialChangeEvent.setValue(material);
    }

    /** The materials are the montage service's (online only): a download ends as not downloaded. */
    public void downloadMaterial(MontageMaterial material) {
        material.setApplying(false);
        materialChangeEvent.setValue(material);
    }
}
