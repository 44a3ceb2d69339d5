/*
 * Takes the picture held by SelfieCameraManager when the model is built, loads its effect frame on
 * a background thread and publishes it through LiveData fields that the page observes. save()
 * checks the paid AR gate and the free space, writes a JPEG on a worker thread, then returns to
 * the main thread to set saveDone, store the save path and notify listeners. performAction() acts
 * only once saveDone is set, turning the chosen action into an edit, share or success event. The
 * saving, saveDone and rewarded flags carry state from one of these calls to the next.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.IntDef;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.meitu.template.bean.ArMaterial;
import com.norsato.comic.entity.WaterEntity;
import com.norsato.materialmanager.MaterialManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.common.prefs.VipUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;

/**
 * The photo confirm page's work: it takes the picture handed over by the camera or the album,
 * shows it (the filter and beauty are the image engine's, which gives the picture back as it
 * went in), saves it and then goes on with the chosen action.
 */
public class SelfieConfirmViewModel extends AndroidViewModel {

    /** What follows the save: 0 back to the camera, 2 share, 5 edit. */
    @IntDef({0, 2, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /** Hears the save's end while the page is in front: 1 saved, 2 failed. */
    public interface EventListener {
        /**
         * Called from the main-thread post at the end of save(), in the order the listeners were
         * added.
         */
        void onEvent(int event);
    }

    /** A save needs this much free space. */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    /**
     * The loader thread uses postValue and everything else uses setValue on the main thread; the
     * getters hand out these same objects for the page to observe.
     */
    private final MutableLiveData<SelfiePhotoData> photoDataEvent = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> originalBitmapEvent = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> filterBitmapEvent = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> beautyBitmapEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> materialLoadingEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> processingEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
    /**
     * True while a save writes; false when it ends or when a save is asked for after one already
     * succeeded.
     */
    private final MutableLiveData<Boolean> saveStateEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveErrorEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveResultEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveSuccessEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveButtonStateEvent = new MutableLiveData<>();
    private final MutableLiveData<SaveHandler> saveHandlerEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> memoryNotEnoughEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hideColorPlusEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    private final MutableLiveData<String> editEvent = new MutableLiveData<>();
    private final MutableLiveData<SelfiePhotoData> shareEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shareEndEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> messageEvent = new MutableLiveData<>();
    private final MutableLiveData<ArMaterial> arMessageEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> rewardAdEvent = new MutableLiveData<>();
    /**
     * Holds no null and no duplicate entries, because addListener filters them; onFinish empties
     * it.
     */
    private final List<EventListener> listeners = new ArrayList<>();
    private SelfiePhotoData photoData;
    /**
     * Null until the loader thread finishes, and stays null if loading failed.
     */
    private Bitmap original;
    /**
     * Set only through setFilterBitmap; when present, save() writes it instead of the original.
     */
    private Bitmap filterBitmap;
    /**
     * Once true, save() writes nothing more and performAction() is allowed to run.
     */
    private boolean saveDone;
    /**
     * Set before the worker starts and cleared in its main-thread post, so a second save() in
     * between returns at once.
     */
    private boolean saving;
    /**
     * Set by onAdReward and never reset, so the paid AR gate is passed for the rest of this
     * model's life.
     */
    private boolean rewarded;
    private int imageMode;

    public SelfieConfirmViewModel(Application application) {
        super(application);
        SelfieCameraManager manager = SelfieCameraManager.getInstance(false);
        photoData = manager == null ? null : manager.getPhotoData();
        // No picture handed over: the page is told to finish and no loader starts, so later calls
        // see photoData as null.
        if (photoData == null) {
            finishEvent.setValue(true);
            return;
        }
        photoDataEvent.setValue(photoData);
        processingEvent.setValue(true);
        new Thread(() -> {
            original = photoData.getGlEffectBitmap();
            // On failure the loader returns before clearing processing or material loading, so
            // only the save error event fires.
            if (original == null) {
                saveErrorEvent.postValue(true);
                return;
            }
            originalBitmapEvent.postValue(original);
            // Because the engine returns the picture unchanged, the filtered picture is the
            // original bitmap itself, posted only when the photo carries a filter.
            if (photoData.getFilter() != null) {
                filterBitmapEvent.postValue(original);
            }
            processingEvent.postValue(false);
            // The screen reads the event as "still loading": false lets a waiting save go on.
            materialLoadingEvent.postValue(false);
        }, "SelfieConfirmLoader").start();
    }

    public MutableLiveData<SelfiePhotoData> getPhotoDataEvent() { return photoDataEvent; }
    public MutableLiveData<Bitmap> getOriginalBitmapEvent() { return originalBitmapEvent; }
    public MutableLiveData<Bitmap> getFilterBitmapEvent() { return filterBitmapEvent; }
    public MutableLiveData<Bitmap> getBeautyBitmapEvent() { return beautyBitmapEvent; }
    public MutableLiveData<Boolean> getMaterialLoadingEvent() { return materialLoadingEvent; }
    public MutableLiveData<Boolean> getProcessingEvent() { return processingEvent; }
    public MutableLiveData<Boolean> getLoadingEvent() { return loadingEvent; }
    public MutableLiveData<Boolean> getSaveStateEvent() { return saveStateEvent; }
    public MutableLiveData<Boolean> getSaveErrorEvent() { return saveErrorEvent; }
    public MutableLiveData<Boolean> getSaveResultEvent() { return saveResultEvent; }
    public MutableLiveData<Boolean> getSaveSuccessEvent() { return saveSuccessEvent; }
    public MutableLiveData<Boolean> getSaveButtonStateEvent() { return saveButtonStateEvent; }
    public MutableLiveData<SaveHandler> getSaveHandlerEvent() { return saveHandlerEvent; }
    public MutableLiveData<Boolean> getMemoryNotEnoughEvent() { return memoryNotEnoughEvent; }
    public MutableLiveData<Boolean> getHideColorPlusEvent() { return hideColorPlusEvent; }
    public MutableLiveData<Boolean> getFinishEvent() { return finishEvent; }
    public MutableLiveData<String> getEditEvent() { return editEvent; }
    public MutableLiveData<SelfiePhotoData> getShareEvent() { return shareEvent; }
    public MutableLiveData<Boolean> getShareEndEvent() { return shareEndEvent; }
    public MutableLiveData<Integer> getMessageEvent() { return messageEvent; }
    public MutableLiveData<ArMaterial> getArMessageEvent() { return arMessageEvent; }
    public MutableLiveData<Integer> getRewardAdEvent() { return rewardAdEvent; }

    public void addListener(EventListener listener) {
        // Adding the same listener twice leaves one entry, so it hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(int event) {
        // Iterates over a copy so a listener can remove itself inside onEvent without breaking the
        // loop.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }

    /** The picture turns with the phone only when it was taken here. */
    public boolean supportsRotation() {
        return photoData != null && !photoData.ismFromAlbum();
    }

    public boolean isFullScreen(boolean full) {
        // && binds first: false plus a full-screen photo gives true, and true gives true even with
        // no photo.
        return full || photoData != null && photoData.ismIsFullScreen();
    }

    /** Comparing with the original by a long press is for pictures with an effect. */
    public boolean isLongClickDisabled() {
        // && binds before ||, so with no photo it is disabled; with a photo it is disabled only
        // when there is no filter and the last click was not AR.
        return photoData == null || photoData.getFilter() == null && !photoData.isLastClickAr();
    }

    /** No face detector runs on a plain frame: a picture counts as one face. */
    public boolean hasSingleFace() {
        return photoData != null;
    }

    /** The watermark goes with the picture. */
    public void setWaterEntity(WaterEntity entity) {
        if (photoData != null) {
            photoData.setWaterEntity(entity);
        }
    }
    public void setImageMode(int mode) { imageMode = mode; }
    public Bitmap getFilterBitmap() { return filterBitmap; }
    public void setFilterBitmap(Bitmap bitmap) { filterBitmap = bitmap; }

    /** Colour Plus (background enhance) is the image engine's: the picture stays as it is. */
    public void applyColorPlus() {
        if (original != null) {
            // Before the loader has finished, original is null and nothing is sent.
            filterBitmapEvent.setValue(original);
        }
    }

    public void clearColorPlus() {
        hideColorPlusEvent.setValue(true);
    }

    /** AI beauty on the picture; the engine hands it back as it went in. */
    public void processBitmap(Bitmap bitmap, boolean showOriginal, boolean beauty, boolean notify) {
        // With notify false, or a null bitmap, nothing is published.
        if (bitmap != null && notify) {
            beautyBitmapEvent.setValue(bitmap);
        }
    }

    public boolean isSaveDone() {
        return saveDone;
    }

    /**
     * Saves the picture into the pictures folder. A paid AR material needs VIP or a watched
     * reward ad first; a full storage stops the save.
     */
    public void save(@ActionType int type) {
        if (photoData == null || saving) {
            return;
        }
        // A repeat save writes nothing and only sends save state false.
        if (saveDone) {
            saveStateEvent.setValue(false);
            return;
        }
        // The material is looked up only when the last click was on AR; otherwise the paid gate
        // below is skipped.
        ArMaterial material = photoData.isLastClickAr() ? MaterialManager.getInstance().getMaterial(photoData.getmArMaterialId()) : null;
        // All four must hold: a material, no reward yet, no VIP and a paid material; the event
        // carries the action type so that onAdReward(type) can call save again with it.
        if (material != null && !rewarded && !VipUtils.isVip() && ArUtils.isPaidAr(getApplication(), material)) {
            rewardAdEvent.setValue(type);
            return;
        }
        // getExternalFilesDir returns null when shared storage is not available; the app's
        // internal files folder is used then.
        File dir = getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getApplication().getFilesDir(), "pictures");
        }
        // Reads as (cannot create the folder) or (less than 50 × 1024 × 1024 = 52,428,800 usable
        // bytes); with 40 MB free the save stops with the memory event.
        if (!dir.exists() && !dir.mkdirs() || dir.getUsableSpace() < MIN_FREE_BYTES) {
            memoryNotEnoughEvent.setValue(true);
            return;
        }
        // Named by the current time in milliseconds, so saves made at different moments get
        // different files.
        final File file = new File(dir, "BEAUTY_" + System.currentTimeMillis() + ".jpg");
        // Chosen before the thread starts, so a later setFilterBitmap does not change what this
        // save writes.
        final Bitmap picture = filterBitmap != null ? filterBitmap : original;
        saving = true;
        saveStateEvent.setValue(true);
        new Thread(() -> {
            // With no picture, nothing is written and the result is a failure; otherwise
            // compress's return value decides.
            boolean ok = picture != null;
            if (ok) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ok = picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    ok = false;
                }
            }
            // Copied into a variable that is never reassigned so the lambda below can capture it.
            boolean saved = ok;
            // The scan request is sent whether or not the write succeeded.
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            // Flags and LiveData are updated on the main thread, where setValue is allowed.
            main.post(() -> {
                saving = false;
                if (saved) {
                    saveDone = true;
                    // The stored path is what performAction hands to the editor and the share
                    // page.
                    photoData.setmSavePath(file.getAbsolutePath());
                    saveButtonStateEvent.setValue(false);
                    saveStateEvent.setValue(false);
                    notifyListeners(1);
                } else {
                    notifyListeners(2);
                    saveErrorEvent.setValue(true);
                }
            });
        }, "SelfieConfirmSaver").start();
    }

    /** After the save: edit opens the editor, share the share page, save goes back. */
    public void performAction(@ActionType int type) {
        // Before a successful save, any action is ignored.
        if (!saveDone) {
            return;
        }
        // 5 sends the file path to the editor, 2 sends the photo to share, and any other value, 0
        // included, reports success.
        if (type == 5) {
            editEvent.setValue(photoData.getmSavePath());
        } else if (type == 2) {
            shareEvent.setValue(photoData);
        } else {
            saveSuccessEvent.setValue(true);
        }
    }

    /** The share page over the confirm page; its end closes the page. */
    public void showShare(Activity activity, SelfiePhotoData data) {
        // Only a saved picture, one with a path, can be shared.
        if (data == null || data.getmSavePath() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(data.getmSavePath())));
        activity.startActivity(Intent.createChooser(intent, null));
        // Sent as soon as the chooser is started, not when sharing finishes.
        shareEndEvent.setValue(true);
    }

    /** A watched reward ad unlocks this picture's save. */
    public void onAdReward(int type) {
        rewarded = true;
        save(type);
    }

    public void onPageStop() {
        loadingEvent.setValue(false);
    }

    /** Leaving without saving: the picture is given up. */
    public void onExit() {
        SelfieCameraManager manager = SelfieCameraManager.getInstance(false);
        if (manager != null) {
            // Clearing the manager's photo means a model built afterwards finds no picture and
            // asks its page to finish.
            manager.setPhotoData(null, null);
        }
    }

    public void onFinish() {
        listeners.clear();
    }
}
