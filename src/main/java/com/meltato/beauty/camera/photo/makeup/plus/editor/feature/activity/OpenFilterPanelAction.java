/*
 * Opens the filter panel from the previews that LoadFilterPreviewsAction built. When
 * lstBitmapWithFilter has entries, it pairs those thumbnails with FilterUtils.EFFECT_CONFIGS in a
 * FilterViewAdapter. It then slides the tool list down and the filter layout up, shows the compare
 * control and sets intensity to 100. It hides the loading indicator even when the list is empty,
 * but an exception swallowed earlier in the block skips that call.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.FilterUtils;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.FilterViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenFilterPanelAction implements Function0 {
    public final EditImageActivity f$0;

    public OpenFilterPanelAction(EditImageActivity editImageActivity) {
        this.f$0 = editImageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditImageActivity editImageActivity = this.f$0;
        int i = EditImageActivity.$r8$clinit;
        Objects.requireNonNull(editImageActivity);
        try {
            ArrayList arrayList = editImageActivity.lstBitmapWithFilter;
            // The null and size checks keep the panel closed when preview loading produced
            // nothing.
            if (arrayList != null && arrayList.size() > 0) {
                FilterViewAdapter filterViewAdapter = new FilterViewAdapter(editImageActivity.lstBitmapWithFilter, editImageActivity, editImageActivity.getApplicationContext(), Arrays.asList(FilterUtils.EFFECT_CONFIGS));
                editImageActivity.mRvFilters.setAdapter(filterViewAdapter);
                editImageActivity.slideDown(editImageActivity.mRvTools);
                editImageActivity.slideUp(editImageActivity.filterLayout);
                // 0 is View.VISIBLE.
                editImageActivity.compareFilter.setVisibility(0);
                editImageActivity.filterIntensity.setProgress(100);
            }
            editImageActivity.showLoading(false);
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
