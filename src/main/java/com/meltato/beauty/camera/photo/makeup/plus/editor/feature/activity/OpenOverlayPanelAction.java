/*
 * Opens the overlay panel. It builds a FilterViewAdapter from lstBitmapWithOverlay and
 * FilterUtils.OVERLAY_CONFIG, slides the tool list down and the overlay layout up, and shows the
 * compare control. It then resets intensity to 100 and hides the loading indicator that
 * ShowOverlayLoadingAction turned on.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.FilterUtils;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.FilterViewAdapter;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenOverlayPanelAction implements Function0 {
    public final EditImageActivity f$0;

    public OpenOverlayPanelAction(EditImageActivity editImageActivity) {
        this.f$0 = editImageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditImageActivity editImageActivity = this.f$0;
        int i = EditImageActivity.$r8$clinit;
        Objects.requireNonNull(editImageActivity);
        try {
            // There is no size check here, so the adapter gets whatever lstBitmapWithOverlay
            // holds, even an empty list.
            FilterViewAdapter filterViewAdapter = new FilterViewAdapter(editImageActivity.lstBitmapWithOverlay, editImageActivity, editImageActivity.getApplicationContext(), Arrays.asList(FilterUtils.OVERLAY_CONFIG));
            editImageActivity.mRvOverlays.setAdapter(filterViewAdapter);
            editImageActivity.slideDown(editImageActivity.mRvTools);
            editImageActivity.slideUp(editImageActivity.overlayLayout);
            editImageActivity.compareOverlay.setVisibility(0);
            editImageActivity.overlayIntensity.setProgress(100);
            // An exception swallowed before this line leaves the loading indicator showing.
            editImageActivity.showLoading(false);
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
