package com.norsato.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.meitu.library.net.MaterialServer;
import com.meitu.library.util.net.NetworkUtil;
import com.norsato.beautymain.data.MosaicItem;
import com.norsato.beautymain.utils.PlistUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

/**
 * The mosaic page's materials (read from the app's plist), which one is chosen (a paid one only
 * when bought or VIP; one on the server only once fetched from the material server), the pen's
 * size and eraser, and which materials a painting used.
 */
public class MosaicViewModel extends BaseVm {
    /** The pen sizes of the size row's five positions (a part of the pen's largest size). */
    private static final float[] PEN_SIZES = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f};

    private final MutableLiveData<List<MosaicItem>> materialList = new MutableLiveData<>();
    private final MutableLiveData<MosaicItem> selectedItem = new MutableLiveData<>();
    private final MutableLiveData<MosaicItem> downloadItem = new MutableLiveData<>();
    private final MutableLiveData<MosaicItem> refreshItem = new MutableLiveData<>();
    private final MutableLiveData<MosaicItem> purchaseItem = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>();
    private final List<MosaicItem> items = new ArrayList<>();
    private final List<String> usedMaterialIds = new ArrayList<>();
    private final List<String> usedPurchaseStates = new ArrayList<>();
    private int selectedPosition;
    private int checkPosition = 2;
    private boolean eraser;

    public MosaicViewModel(@NonNull Application application) {
        super(application);
    }

    /** Reads the materials of the plist resource (keys: id, thumbnail, thumbnailUrl, previewUrl, material, config, penMode, penScale, chargeType, productId). */
    public void loadMaterials(Context context, int plistResId) {
        items.clear();
        for (Map<String, Object> dict : PlistUtils.parseArray(context, plistResId)) {
            String id = (String) dict.get("id");
            String thumbnail = (String) dict.get("thumbnail");
            int thumbnailRes = thumbnail == null ? 0
                    : context.getResources().getIdentifier(thumbnail, "drawable", context.getPackageName());
            String material = (String) dict.get("material");
            int state = thumbnailRes != 0 ? MosaicItem.STATE_BUILT_IN
                    : downloadedFile(id).isFile() ? MosaicItem.STATE_READY : MosaicItem.STATE_REMOTE;
            if (state == MosaicItem.STATE_READY) {
                material = downloadedFile(id).getAbsolutePath();
            }
            Object penMode = dict.get("penMode");
            Object penScale = dict.get("penScale");
            Object chargeType = dict.get("chargeType");
            items.add(new MosaicItem(id, state, chargeType instanceof Integer ? (Integer) chargeType : 0,
                    (String) dict.get("productId"), thumbnailRes, (String) dict.get("thumbnailUrl"),
                    (String) dict.get("previewUrl"), material, (String) dict.get("config"),
                    penMode instanceof Integer ? (Integer) penMode : 0,
                    penScale instanceof Float ? (Float) penScale : 1f));
        }
        materialList.setValue(items);
    }

    /**
     * Chooses a material: a paid one not bought asks for the purchase; one on the server is
     * fetched first (its row shows the progress); a ready one becomes the pen's material.
     */
    public void selectItem(int position, MosaicItem item) {
        selectedPosition = position;
        if (item.getChargeType() == 1 && !VipUtils.isVip() && !FilterPreferences.isPurchased(item.getProductId())) {
            purchaseItem.setValue(item);
            return;
        }
        if (item.getState() == MosaicItem.STATE_DOWNLOADING) {
            return;
        }
        if (item.getState() == MosaicItem.STATE_REMOTE) {
            download(item);
            return;
        }
        selectedItem.setValue(item);
    }

    private void download(MosaicItem item) {
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            networkError.setValue(true);
            return;
        }
        item.setState(MosaicItem.STATE_DOWNLOADING);
        item.setProgress(0);
        refreshItem.setValue(item);
        new Thread(() -> {
            File target = downloadedFile(item.getId());
            try {
                MaterialServer.download(item.getMaterialPath(), target, progress -> {
                    item.setProgress(progress);
                    refreshItem.postValue(item);
                });
                item.setMaterialPath(target.getAbsolutePath());
                item.setState(MosaicItem.STATE_READY);
            } catch (IOException e) {
                item.setState(MosaicItem.STATE_REMOTE);
                networkError.postValue(true);
            }
            downloadItem.postValue(item);
        }, "MosaicDownload").start();
    }

    private File downloadedFile(String id) {
        return new File(getApplication().getFilesDir(), "mosaic/" + id + ".zip");
    }

    public MutableLiveData<List<MosaicItem>> getMaterialList() {
        return materialList;
    }

    public List<MosaicItem> getItems() {
        return items;
    }

    public MutableLiveData<MosaicItem> getSelectedItem() {
        return selectedItem;
    }

    public MutableLiveData<MosaicItem> getDownloadItem() {
        return downloadItem;
    }

    public MutableLiveData<MosaicItem> getRefreshItem() {
        return refreshItem;
    }

    public MutableLiveData<MosaicItem> getPurchaseItem() {
        return purchaseItem;
    }

    public MutableLiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = Math.max(0, Math.min(PEN_SIZES.length - 1, checkPosition));
    }

    public float getPenSize() {
        return PEN_SIZES[checkPosition];
    }

    // ---- what a painting used ----

    public void addUsedMaterial(String id) {
        if (!usedMaterialIds.contains(id)) {
            usedMaterialIds.add(id);
        }
    }

    /** A stroke started with the chosen material: whether it is bought is kept with it. */
    public void onScrawlStart() {
        MosaicItem item = selectedPosition < items.size() ? items.get(selectedPosition) : null;
        if (item != null && usedPurchaseStates.size() < usedMaterialIds.size()) {
            boolean bought = item.getChargeType() != 1 || VipUtils.isVip() || FilterPreferences.isPurchased(item.getProductId());
            usedPurchaseStates.add(bought ? "已购买" : "未购买");
        }
    }

    public List<String> getUsedMaterialIds() {
        return new ArrayList<>(usedMaterialIds);
    }

    public List<String> getUsedPurchaseStates() {
        return new ArrayList<>(usedPurchaseStates);
    }

    public String getUsedMaterialInfo() {
        return String.join(",", usedMaterialIds);
    }

    /** The page closes: the pen goes back to its first settings (the record of used materials stays for the save). */
    public void clearPenRecord() {
        eraser = false;
        checkPosition = 2;
    }
}
