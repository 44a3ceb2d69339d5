/*
 * Shows one fragment at a time in the camera's bottom panel and tracks which panel is open as an
 * integer mode. Each public show entry point funnels into the private open, and each hide entry
 * point into close; both push the mode to cameraParams through setArSearchLayoutState and keep
 * current pointing at the fragment on screen. showModeFragment saves the open mode and fragment
 * before closing them, and restoreMode reopens them, so those two calls are meant to come in that
 * order. updateLayout derives the panel height from the preview ratio and stores it on
 * cameraParams, and it also clears the opening flag that open sets.
 */
package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArDiyGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterParamsModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * The camera's bottom panel: which panel is open (its mode) and the fragment in it. Modes:
 * 0 none, 1 montage, 2 AR materials, 3 filter and beauty, 4 movie effects, 5 GIFs, 7 effect
 * panel, 9 AR search. The material panel's type is 0 normal, 1 DIY, 2 search.
 */
public class ArMaterialController {

    /** The camera type of the screen: its capture mode (0 photo, 1 anime, 2 video, 3 movie). */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraType {
    }

    private final Activity activity;
    private final CameraParamsModel cameraParams;
    private final MakeupController tipView;
    /**
     * Pushed to cameraParams on every open and close; showModeFragment, setMontageMode and the
     * fallback in hidePanel change it without that push.
     */
    private int mode;
    /**
     * Written only by showModeFragment and read once by restoreMode; it starts at 0, so a
     * restoreMode with no earlier showModeFragment closes the panel's mode instead of reopening
     * one.
     */
    private int modeBeforeMontage;
    /**
     * 0 for a normal group fragment, 1 for ArDiyGroupFragment, 2 after showSearchFragment; close
     * leaves it as it was, and only reset puts it back to 0.
     */
    private int currentType;
    /**
     * Set by open and cleared by close and updateLayout, so it marks a panel that has been opened
     * but not yet laid out.
     */
    private boolean opening;
    /**
     * When false, open returns early and neither the fragment nor the mode changes; closing still
     * works.
     */
    private boolean active = true;
    private boolean montageMode;
    private boolean montageDiy;
    /**
     * The fragment last passed to open; it is the one hidden when another panel opens, and it is
     * null after close.
     */
    private Fragment current;
    private Fragment fragmentBeforeMontage;
    private List materials;
    private String recentPicture;

    /**
     * Only activity, cameraParams and tipView are kept; the container view is looked up by id on
     * each use.
     */
    public ArMaterialController(Activity activity, ActivityCameraBinding binding, CameraParamsModel cameraParams,
                                FilterParamsModel filterParams, MakeupController tipView) {
        this.activity = activity;
        this.cameraParams = cameraParams;
        this.tipView = tipView;
    }

    private View container() {
        // Looked up on every call, so this may return null before the layout holds the container;
        // getVisibility, setVisible and updateLayout each handle that null.
        return activity.findViewById(R.id.bottom_fragment_container);
    }

    /** Shows the fragment alone in the bottom container and enters the mode. */
    private void open(int newMode, Fragment fragment, FragmentManager manager) {
        open(newMode, fragment, manager, R.id.bottom_fragment_container);
    }

    private void open(int newMode, Fragment fragment, FragmentManager manager, int containerId) {
        // A finishing activity or an inactive controller leaves every field untouched, including
        // mode.
        if (!active || activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Reopening the fragment that is already current skips the hide, so the same transaction
        // only shows it.
        if (current != null && current != fragment && current.isAdded()) {
            transaction.hide(current);
        }
        // A null fragment only hides the current one; current then becomes null while the new mode
        // is still entered, as showEffectPanel does when nothing is current.
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // The fragment's simple class name is its tag; a fragment that is already added is
                // shown where it is, so containerId matters only on its first add.
                transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
            }
        }
        // Committed synchronously so that isAdded and current agree right after this call, and
        // allowing state loss so a commit after the state is saved does not throw.
        transaction.commitNowAllowingStateLoss();
        current = fragment;
        mode = newMode;
        // The mode number is passed for every panel, not only for search (mode 9).
        cameraParams.setArSearchLayoutState(mode);
        opening = true;
        // This shows the bottom container even when the search container received the fragment.
        setVisible(true);
    }

    /** Hides the open panel's fragment and leaves every mode. */
    private void close(FragmentManager manager) {
        // The hide is skipped for a fragment never added or a finishing activity, but the state
        // below is reset in every case.
        if (current != null && current.isAdded() && !activity.isFinishing()) {
            manager.beginTransaction().hide(current).commitNowAllowingStateLoss();
        }
        current = null;
        mode = 0;
        cameraParams.setArSearchLayoutState(mode);
        // Container visibility is left as it is; refresh, setExpanded or onRecordStopped hide it
        // once mode is 0.
        opening = false;
    }

    public int getMode() { return mode; }
    public int getPanelState() { return mode == 0 ? 0 : 1; }
    public int getState() { return getPanelState(); }
    public int getCurrentType() { return currentType; }
    /**
     * Returns the mode, not currentType.
     */
    public int getExposedType() { return mode; }
    public boolean isPanelShown() { return mode != 0; }
    public boolean isSearchShowing() { return mode == 9; }

    /** True from a panel's opening until its first layout update. */
    public boolean isOpening() { return opening; }

    @CameraType
    public int getCameraType() { return cameraParams.getCameraMode(); }

    public int getVisibility() {
        View container = container();
        return container == null ? View.GONE : container.getVisibility();
    }

    public void setVisible(boolean visible) {
        View container = container();
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Collapsing hides the container only when no panel is open; for example, with mode 2 it stays
     * visible.
     */
    public void setExpanded(boolean expanded) { setVisible(expanded || mode != 0); }
    public void setActive(boolean active) { this.active = active; }

    public void showModeFragment(int pictureRatio, FragmentManager manager) {
        // The open mode and fragment are saved first, because close resets both.
        modeBeforeMontage = mode;
        fragmentBeforeMontage = current;
        close(manager);
        // Mode 1 is set after close, so cameraParams keeps the 0 that close pushed while getMode
        // returns 1.
        mode = 1;
        montageMode = true;
    }

    public void setMontageMode(boolean montageMode) {
        this.montageMode = montageMode;
        // Leaving the montage drops mode 1 to 0 without a close or a push to cameraParams; any
        // other mode is left as it is.
        if (!montageMode && mode == 1) {
            mode = 0;
        }
    }

    public void setMontageDiy(boolean montageDiy) { this.montageDiy = montageDiy; }

    /** Back from the montage: the panel that was open before it. */
    public void restoreMode() {
        montageMode = false;
        // Mode is assigned before open, so if open returns early (inactive or finishing) the saved
        // mode is kept, but cameraParams is not told.
        mode = modeBeforeMontage;
        Fragment fragment = fragmentBeforeMontage;
        fragmentBeforeMontage = null;
        // A saved mode of 0, or an activity without a support fragment manager, only pushes the
        // mode; a saved null fragment reopens the mode with no fragment.
        if (mode != 0 && activity instanceof android.support.v4.app.FragmentActivity) {
            open(mode, fragment, ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager());
        } else {
            cameraParams.setArSearchLayoutState(mode);
        }
    }

    public void applyGroupFragment(Fragment fragment) {
        // A null fragment fails the instanceof check and counts as type 0.
        currentType = fragment instanceof ArDiyGroupFragment ? 1 : 0;
    }

    public void showMaterial(int pictureRatio, FilterParamsModel params, Fragment fragment, FragmentManager manager) {
        applyGroupFragment(fragment);
        // Material panels open as mode 2 in the bottom container; the overloads below forward here
        // with their extra arguments dropped.
        open(2, fragment, manager);
    }

    public void showArGroupPanel(int pictureRatio, FilterParamsModel params, Fragment fragment, FragmentManager manager, Object material) {
        showMaterial(pictureRatio, params, fragment, manager);
    }

    public void showGroupFragment(int pictureRatio, Fragment fragment, FilterParamsModel params, FragmentManager manager, boolean animate) {
        showMaterial(pictureRatio, params, fragment, manager);
    }

    public void showFragment(int pictureRatio, Fragment fragment, FilterParamsModel params, FragmentManager manager, boolean animate) {
        showMaterial(pictureRatio, params, fragment, manager);
    }

    /** The AR search panel. */
    public void showFragment(int pictureRatio, Fragment fragment, FragmentManager manager) {
        // The argument order picks the panel: (ratio, fragment, manager) opens search mode 9,
        // while (ratio, manager, fragment) below opens the filter panel, mode 3.
        showSearchFragment(pictureRatio, fragment, manager);
    }

    /** A beauty or makeup fragment in the filter panel. */
    public void showFragment(int pictureRatio, FragmentManager manager, Fragment fragment) {
        open(3, fragment, manager);
    }

    public void showBottomFragment(int pictureRatio, FragmentManager manager, Fragment fragment) {
        showFragment(pictureRatio, manager, fragment);
    }

    public void showEffectPanel(int pictureRatio, FragmentManager manager) {
        // The current fragment stays on screen under mode 7; if none is current, mode 7 opens with
        // an empty, visible container.
        open(7, current, manager);
    }

    public void showSearchFragment(int pictureRatio, Fragment fragment, FragmentManager manager) {
        // Search uses its own container id rather than the bottom one.
        currentType = 2;
        open(9, fragment, manager, R.id.rl_ar_search_fragment_container);
    }

    public void showGiphy(int pictureRatio, Fragment fragment, FragmentManager manager, boolean isHot, String keyword) {
        open(5, fragment, manager);
    }

    public void showGiphyPanel(int pictureRatio, Fragment fragment, FragmentManager manager, boolean isHot, String keyword) {
        showGiphy(pictureRatio, fragment, manager, isHot, keyword);
    }

    public void openMovieEffect(int pictureRatio, FilterParamsModel params, Fragment fragment, FragmentManager manager) {
        open(4, fragment, manager);
    }

    public void closeMovieEffect(FragmentManager manager) {
        // Only a movie-effect panel is closed, so a panel opened after it stays open.
        if (mode == 4) {
            close(manager);
        }
    }

    public void hideMaterial(int pictureRatio, FragmentManager manager) { close(manager); }
    public void hideBottomFragment(int pictureRatio, FragmentManager manager) { close(manager); }
    public void dismissPanel(int pictureRatio, FragmentManager manager) { close(manager); }

    /** Closes the panel (where no fragment manager is at hand); false when none was open. */
    public boolean hidePanel() {
        // No panel is open: nothing to close, and the caller learns that from false.
        if (mode == 0) {
            return false;
        }
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            close(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager());
        } else {
            // Without a support fragment manager the mode alone is reset; the fragment stays shown
            // and current keeps it.
            mode = 0;
        }
        return true;
    }

    public void reset() {
        // modeBeforeMontage is not cleared here, so a later restoreMode can still reopen the saved
        // panel.
        hidePanel();
        currentType = 0;
        montageMode = false;
    }

    /** The recording stopped on its own: the open panel shows again. */
    public void onRecordStopped() {
        setVisible(mode != 0);
    }

    public void onModeChanged(int cameraMode, int tabMode, boolean arEnabled) {
        // Turning AR off closes only the AR material panel (mode 2); other panels stay.
        if (!arEnabled && mode == 2) {
            hidePanel();
        }
        // The layout is recomputed in every case, which also clears opening.
        updateLayout(cameraParams);
    }

    public void onModeTipClosed() {
        tipView.hideTip();
    }

    public void setMaterials(List materials) { this.materials = materials; }
    public void applyMaterialList(List materials) { setMaterials(materials); }
    public void onRecentPictureChanged(String path) { recentPicture = path; }

    public void applyFlash(CameraParamsModel params, boolean showTip) {
        // The tip shows only for camera id 0 with a flash mode other than "off"; a null flash mode
        // also passes, since "off".equals(null) is false.
        if (showTip && params.getCameraId() == 0 && !"off".equals(params.getFlashMode())) {
            // With a null text, showTip shows nothing new: it cancels pending tips and fades out a
            // visible one over 300 ms.
            tipView.showTip(null, 0, 0, 300);
        }
    }

    public void bindCameraParams(CameraParamsModel params) { updateLayout(params); }
    public void onCameraParamsChanged(CameraParamsModel params) { updateLayout(params); }

    /** The panel sits under the preview: at 1:1 and 3:4 it fills what the preview leaves. */
    public void updateLayout(CameraParamsModel params) {
        // Cleared before the container check, so a missing container still ends the opening state.
        opening = false;
        View container = container();
        if (container == null || container.getLayoutParams() == null) {
            return;
        }
        int width = container.getResources().getDisplayMetrics().widthPixels;
        // Ratio 2 is square and ratio 1 is 3:4; for example, a width of 1080 at 3:4 with a top
        // margin of 120 gives 120 + 4320/3 = 1560. Any other ratio gives 0, and no height is
        // stored.
        int previewBottom = params.getPictureRatio() == 2 ? CameraState.getSquareTopMargin() + width
                : params.getPictureRatio() == 1 ? CameraState.getThreeFourTopMargin() + width * 4 / 3 : 0;
        // With a screen height of 2340 the stored height is 2340 - 1560 = 780; when the preview
        // reaches the screen bottom, the previous height is kept.
        if (previewBottom > 0 && CameraState.getScreenHeight() > previewBottom) {
            params.setArContainerHeight(CameraState.getScreenHeight() - previewBottom);
        }
    }

    public void updateLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The layout params are set again only on a real change, which avoids a needless relayout;
        // a view without params is left alone.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** The preview's area on the screen for the ratio. */
    public RectF getPreviewArea(int pictureRatio) {
        // Uses the same arithmetic as updateLayout; multiplying before dividing keeps precision,
        // e.g. 1081 * 4 / 3 = 1441, where 1081 / 3 * 4 = 1440.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int top = pictureRatio == 2 ? CameraState.getSquareTopMargin() : pictureRatio == 1 ? CameraState.getThreeFourTopMargin() : 0;
        // For example, 3:4 at a width of 1080 with a top margin of 120 gives the area (0, 120,
        // 1080, 1560); any other ratio spans the full screen height from the top.
        int height = pictureRatio == 2 ? width : pictureRatio == 1 ? width * 4 / 3 : CameraState.getScreenHeight();
        return new RectF(0, top, width, top + height);
    }

    public void refresh() {
        // The container shows exactly while a panel's mode is set.
        setVisible(mode != 0);
    }

    public void refreshState() {
        refresh();
    }
}
