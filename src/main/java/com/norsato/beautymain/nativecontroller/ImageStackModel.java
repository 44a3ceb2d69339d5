/*
 * Records one step of the edit history as plain fields: the step's name or numeric type, its
 * values and mode, and the settings of the module that made it (AR item, frame, mosaic, filter).
 * NativeController.process builds one from a name and its parameters and sets operaMode;
 * ImageStack keeps these models and saves only them with the activity's state. Default
 * serialization keeps every field except the filter, so a restored model has a null filter.
 */
package com.norsato.beautymain.nativecontroller;

import com.meitu.template.bean.Filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * One step of the edit history: what was done (edit type and name) and with which settings.
 */
public class ImageStackModel implements Serializable {
    private String itemName;
    private int editType;
    /**
     * Held as given: the constructor and setter store the caller's list itself, so later changes
     * to that list show here.
     */
    private ArrayList<Float> parameters;
    /**
     * 1 marks an automatic step, which process lets replace the module's earlier automatic step
     * and undo never removes; any other value is a hand step.
     */
    private int operaMode;
    private int progress;
    private int position;
    private int arID;
    private int arGroup;
    private boolean arVideoReward;
    private boolean blur;
    private boolean dark;
    /**
     * Transient, so after the activity state is restored this is null and must be set again.
     */
    private transient Filter filterEntity;
    private String frameId;
    private String frameColor;
    private String mosaicName;
    private Map<String, String> makeupEffects;

    public ImageStackModel() {
    }

    public ImageStackModel(String itemName) {
        this.itemName = itemName;
    }

    public ImageStackModel(String itemName, ArrayList<Float> parameters) {
        this.itemName = itemName;
        this.parameters = parameters;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    /**
     * The GL modules name their step instead of numbering it ("Smooth", "Tone", ...).
     */
    public void setEditType(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public ArrayList<Float> getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList<Float> parameters) {
        this.parameters = parameters;
    }

    public int getOperaMode() {
        return operaMode;
    }

    public void setOperaMode(int operaMode) {
        this.operaMode = operaMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getArID() {
        return arID;
    }

    public void setArID(int arID) {
        this.arID = arID;
    }

    public int getArGroup() {
        return arGroup;
    }

    public void setArGroup(int arGroup) {
        this.arGroup = arGroup;
    }

    public boolean isArVideoReward() {
        return arVideoReward;
    }

    public void setArVideoReward(boolean arVideoReward) {
        this.arVideoReward = arVideoReward;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public Filter getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(Filter filterEntity) {
        this.filterEntity = filterEntity;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public String getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public String getMosaicName() {
        return mosaicName;
    }

    public void setMosaicName(String mosaicName) {
        this.mosaicName = mosaicName;
    }

    public Map<String, String> getMakeupEffects() {
        return makeupEffects;
    }
}
