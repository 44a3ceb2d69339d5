/*
 * Declares the operations the camera presenter calls on its view: camera and preview lifecycle
 * notices, loading, tip and progress displays, filter, movie and AR material selection, export
 * progress and input handling. Most are void commands. isMaterialSupported, getArPanelState,
 * onVolumeUp and onVolumeDown hand a value back to the caller.
 */
package com.elrovio.camera.mvp.contract;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.elrovio.camera.PremiumFilterDialog;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;

/**
 * The camera screen's contract: what the presenter asks of the view.
 */
public interface CameraContract {

    /**
     * Every member is abstract, so each implementing view must supply all of them, and a method
     * added here must be added to every implementation.
     */
    interface CameraContractView {
        void onCameraReady();
        boolean isMaterialSupported();
        void dismissMontageDialog();
        void hideVideoTip();
        void hideArLoading();
        void checkArMaterialPurchase();
        void updateFilterPopup();
        void hideGuideMask();
        void hideLoading();
        void refreshSelectedTab();
        void showLoading();
        void runPendingUiTask();
        void hideDownloadProgress();
        void updateFilterData();
        void resetFocusView();
        void refreshArController();
        void syncFilterId();
        void showFastPictureBackTips();
        void showArLoading();
        /**
         * The only int query; its values are set by the implementing view, not by this interface.
         */
        int getArPanelState();
        void notifyCameraViewModel();
        void hideDownloadProgressAndRefresh();
        void showArCoreTip(int transitionType);
        void showVideoTip();
        void updateLightenSwitch();
        void hideBrightnessBar();
        void showDownloadProgress();
        void showFps(int fps);
        void requestAd(int filterCameraType);
        void fadeOutCover(Bitmap bitmap);
        void onCameraOpened();
        void setHotTagVisible(boolean isHot);
        void setArTabVisible(boolean isShow);
        void setFilterPanelHidden(boolean isHide);
        void showTip(String tip);
        /**
         * Takes the current progress and its maximum as separate ints, along with two flags for a
         * long click and for AR.
         */
        void updateExportProgress(boolean isLongClick, int currentProgress, int progressMax, boolean isAR);
        void setExportSeekBarStyle(int thumb, int progress);
        void showCover(Bitmap original);
        void onMaterialClick(Object item, int itemPositon);
        void onInAppDialogResult(Object item, int itemPositon, String analyticsSource);
        void onStatusChanged(boolean b);
        void setArFlag(boolean flag);
        void onTabChanged(int tabIndex);
        void onFilterPositionChanged(int index, int position);
        void onIndicatorChanged(int mode);
        void setAutoHideDelay(int delay);
        void showGiphyDeleteIcon(boolean syncServer, boolean abTestOpen);
        void onCameraStateChanged(boolean colorMode);
        void openArMaterialHelper(int current, ArMaterialHelper.Listener listener);
        void showArTip(int locations, int type, String content);
        void handleTouch(MotionEvent event);
        /**
         * Returns nothing; the selection comes back through the PremiumFilterDialog SelectCallback
         * passed in.
         */
        void showSelectDialog(FilterGroup group, PremiumFilterDialog.SelectCallback callback, String topDescription, boolean fromOnline);
        void onArIndexChanged(int type, int[] indexes, boolean fromSwitchTab);
        void setShutterEnabled(boolean show, boolean changeColors);
        void applyFilterEffect(Filter data, boolean isSwipe, boolean force);
        void applyMovieEffect(Filter data);
        void setMovieEffectLevel(int percent, int effectId);
        void selectFilter(Filter data, boolean isSwipe);
        void showValueTip(String type, int value, boolean showForever);
        void onSavingStarted();
        void showMontageLoading(String albumId, Bitmap thumb);
        void onArMaterialSelected(ArMaterial arMaterial);
        /**
         * This and onVolumeDown each take a boolean and return one, so the view passes a result
         * back to the caller.
         */
        boolean onVolumeUp(boolean value);
        void onPreviewStarted();
        boolean onVolumeDown(boolean value);
        void setTouchEnabled(boolean enabled);
    }
}
