package com.elrovio.camera.montage.bean;

import com.elrovio.camera.mvp.CameraState;

import java.util.ArrayList;
import java.util.List;

import app.common.prefs.VipUtils;

/**
 * The montage's dress-up parameters: the events applied to the montage material, and whether
 * they changed since the last save.
 */
public class MontageParamsManager {

    private static final MontageParamsManager INSTANCE = new MontageParamsManager();
    private final List<String> events = new ArrayList<>();
    private boolean changed;
    private final MontagePersonalDataBean personalData = new MontagePersonalDataBean();
    private final MontageAdjustParamsBean adjustParams = new MontageAdjustParamsBean();

    public static MontageParamsManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void setEvents(List<String> newEvents) {
        events.clear();
        if (newEvents != null) {
            events.addAll(newEvents);
        }
    }

    public boolean hasChanges() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** A material is being made or applied. */
    public boolean isApplying() {
        return CameraState.montageProcessing;
    }

    /** The subscribe mark shows on a paid material for a user without VIP. */
    public boolean needsSubscribeMark() {
        return !VipUtils.isVip() && MontageSaveManager.getInstance().hasPaidMaterial();
    }

    public MontagePersonalDataBean getPersonalData() {
        return personalData;
    }

    public MontageAdjustParamsBean getAdjustParams() {
        return adjustParams;
    }

    /** One adjustment for the engine: its type (2..6, see the adjust page), the face part's page type and the value. */
    public static List<String> buildAdjustParams(int type, int pageType, double value) {
        List<String> params = new ArrayList<>(3);
        params.add(String.valueOf(type));
        params.add(String.valueOf(pageType));
        params.add(String.valueOf(value));
        return params;
    }
}
