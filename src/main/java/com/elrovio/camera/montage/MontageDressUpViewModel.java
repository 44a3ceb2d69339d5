package com.elrovio.camera.montage;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.elrovio.camera.montage.bean.MontageParamsManager;
import com.elrovio.camera.montage.bean.MontageSaveManager;
import com.meitu.template.bean.ArMaterial;

import java.util.List;

/**
 * The dress-up (montage) state shared by the camera and the montage panels: the AR material in
 * use, the montage material made from the user's face, and the events between them.
 */
public class MontageDressUpViewModel extends ViewModel {

    private final MutableLiveData<Boolean> entryVisibleEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> chooseImageEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> openMontageEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> adjustPanelEvent = new MutableLiveData<>();
    private final MutableLiveData<List<String>> paramsEvent = new MutableLiveData<>();
    private final MutableLiveData<String> tipsEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> photoReady = new MutableLiveData<>();
    private ArMaterial currentMaterial;
    private ArMaterial selectedMaterial;

    public MutableLiveData<Boolean> getEntryVisibleEvent() { return entryVisibleEvent; }
    public MutableLiveData<Boolean> getChooseImageEvent() { return chooseImageEvent; }

    /** A custom look asks for a picture: the album opens to pick one. */
    public MutableLiveData<Boolean> getRequestCustomEvent() { return getChooseImageEvent(); }

    public MutableLiveData<Boolean> getOpenMontageEvent() { return openMontageEvent; }
    public MutableLiveData<Boolean> getLoadingEvent() { return loadingEvent; }
    public MutableLiveData<Boolean> getAdjustPanelEvent() { return adjustPanelEvent; }

    /** The dress-up parameters the panels choose; the camera applies them as montage events. */
    public MutableLiveData<List<String>> getParamsEvent() { return paramsEvent; }

    public MontageDressUpViewModel() {
        paramsEvent.observeForever(paramsKeeper);
    }

    /** The chosen parameters are kept, to be restored when the camera comes back. */
    private final android.arch.lifecycle.Observer<List<String>> paramsKeeper = MontageParamsManager.getInstance()::setEvents;

    @Override
    protected void onCleared() {
        paramsEvent.removeObserver(paramsKeeper);
    }
    public MutableLiveData<List<String>> getMontageEventList() { return getParamsEvent(); }

    public MutableLiveData<String> getTipsEvent() { return tipsEvent; }

    /** True once a montage material made from a face is there to dress up. */
    public MutableLiveData<Boolean> getPhotoReady() { return photoReady; }

    public ArMaterial getCurrentMaterial() { return currentMaterial; }

    /** The AR material in use; a montage one offers the dress-up entry. */
    public void setArMaterial(ArMaterial material) {
        currentMaterial = material;
        MontageSaveManager.getInstance().setMaterial(material);
        entryVisibleEvent.setValue(material != null && material.isMontageAr());
    }

    public ArMaterial getSelectedMaterial() { return selectedMaterial; }

    public void setSelectedMaterial(ArMaterial material) {
        selectedMaterial = material;
        photoReady.setValue(material != null);
    }

    /** Dress-up parameters have been applied to the montage material. */
    public boolean hasDressUp() {
        List<String> params = paramsEvent.getValue();
        return currentMaterial != null && currentMaterial.isMontageAr() && params != null && !params.isEmpty();
    }

    /** Drops the chosen parameters, keeping the materials. */
    public void resetDressUp() {
        paramsEvent.setValue(null);
        adjustPanelEvent.setValue(false);
    }

    /** Leaves the montage panels. */
    public void exitMontage() {
        loadingEvent.setValue(false);
        openMontageEvent.setValue(false);
        resetDressUp();
    }

    /** Back to no montage at all. */
    public void reset() {
        exitMontage();
        selectedMaterial = null;
        photoReady.setValue(false);
    }
}
