/*
 * Declares the callbacks that the AR material panels make into their host. The host must implement
 * only onMaterialSelected; every other method has a default that either does nothing, returns a
 * fixed answer, or forwards to a partner method. So a host can override either name of a pair.
 * When a call is forwarded, its arguments are passed through unchanged and in the same order, even
 * where the partner names its parameters differently.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.support.v7.widget.RecyclerView;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.meitu.template.bean.ArMaterial;

import java.util.List;

/**
 * The host's side of the AR material panels (group pages, search). The camera and the editor's AR
 * effects each answer the part they use; a second name calls the first, the rest do nothing.
 */
public interface ArMaterialItem {

    /**
     * The group page passes true for a tap on a grid item and false when the host selects a
     * material in code.
     */
    void onMaterialSelected(boolean downloadByTap, ArMaterial material, int position);

    /**
     * The flag arrives unchanged in onMaterialCleared's isOnline parameter.
     */
    default void onMaterialCancel(boolean mustReselect, ArMaterial material) {
        onMaterialCleared(mustReselect, material);
    }

    default void onMaterialCleared(boolean isOnline, ArMaterial material) {
    }

    /**
     * The no-argument cancel is also where onSearchCancel ends up, so overriding onGroupClosed
     * covers both.
     */
    default void onMaterialCancel() {
        onGroupClosed();
    }

    default void onGroupClosed() {
    }

    /**
     * Forwards everything unchanged; downloadByTap arrives as isOnline.
     */
    default void onDependencyMissing(boolean downloadByTap, List<String> depends, ArMaterial material, int position) {
        onMaterialNeedsDownload(downloadByTap, depends, material, position);
    }

    default void onMaterialNeedsDownload(boolean isOnline, List<String> depends, ArMaterial material, int position) {
    }

    /**
     * The group page calls this only for a paid material that MaterialPurchaseManager does not
     * report as purchased.
     */
    default void onPaidMaterialClick(ArMaterial material, int position, RecyclerView.Adapter adapter) {
        showMaterialDetail(material, position, adapter);
    }

    default void showMaterialDetail(ArMaterial material, int position, RecyclerView.Adapter adapter) {
    }

    /**
     * The group page asks this before reporting a material selected in code; it returns true
     * unless isMaterialAllowed is overridden.
     */
    default boolean canApply(ArMaterial material) {
        return isMaterialAllowed(material);
    }

    default boolean isMaterialAllowed(ArMaterial material) {
        return true;
    }

    /** The search's names: reload the lists, the search was cancelled, the panel is on screen. */
    default void refresh() {
        onRefresh();
    }

    default void onRefresh() {
    }

    /**
     * Passes through two defaults, onMaterialCancel() and then onGroupClosed.
     */
    default void onSearchCancel() {
        onMaterialCancel();
    }

    default boolean isShowing() {
        return false;
    }

    default void onManageClick() {
        onManualDelete();
    }

    /**
     * When this is true, the group page shows its manage entry; in edit mode that entry shows
     * regardless.
     */
    default boolean isManageAvailable() {
        return false;
    }

    default void onLoadResult(boolean isAr) {
    }

    /**
     * Checked only for taps on materials that are not paid-and-unpurchased. Returning false makes
     * such taps do nothing.
     */
    default boolean canSelectMaterial() {
        return true;
    }

    default void onGiphyClick() {
    }

    default void onGiphyClose() {
    }

    default void onDiyMaterialSelected(ArDiyMaterial diyMaterial, int index, boolean downloadedByTap) {
        onDiyApplied(diyMaterial, index, downloadedByTap);
    }

    default void onDiyApplied(ArDiyMaterial diyMaterial, int index, boolean isNew) {
    }

    default void onDiyMaterialDownloaded(ArDiyMaterial diyMaterial, int index) {
        onDiyChanged(diyMaterial, index);
    }

    default void onDiyChanged(ArDiyMaterial diyMaterial, int index) {
    }

    default boolean isVideoMode() {
        return false;
    }

    default void onMontageClick(boolean template) {
    }

    default void onRecommendClick(int type) {
    }

    default void onActivityEntranceClick() {
    }

    default void onSearchClick() {
    }

    default void onArNoneSelected() {
    }

    default boolean isDiyPanelHidden() {
        return true;
    }

    default void onNetworkError() {
    }

    default void onIndexChanged(int groupPosition) {
    }

    default void onShowSettings() {
    }

    default void onReset() {
    }

    default boolean isLocked() {
        return false;
    }

    /**
     * MaterialEventHelper.hasPaidState returns false whenever this is true.
     */
    default boolean isDiyMode() {
        return false;
    }

    default boolean isCameraMode() {
        return false;
    }

    default boolean hasPaidState() {
        return false;
    }

    default void onVisibilityChanged(boolean isOnline) {
    }

    default void onEditModeChanged(boolean editing) {
    }

    default void onPause2() {
    }

    default void onStop() {
    }

    default void onManualDelete() {
    }

    default void openIntroduction() {
    }
}
