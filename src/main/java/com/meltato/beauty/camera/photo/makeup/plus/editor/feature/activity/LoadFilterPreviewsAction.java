/*
 * Builds the filter preview thumbnails. It shrinks the editor's current bitmap to 150 by 150 and
 * replaces the contents of the activity's lstBitmapWithFilter with the filtered bitmaps from
 * FilterUtils. OpenFilterPanelAction reads this list and shows its panel only when the list is
 * non-empty.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.media.ThumbnailUtils;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.FilterUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadFilterPreviewsAction implements Function0 {
    public final EditImageActivity f$0;

    public LoadFilterPreviewsAction(EditImageActivity editImageActivity) {
        this.f$0 = editImageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditImageActivity editImageActivity = this.f$0;
        int i = EditImageActivity.$r8$clinit;
        Objects.requireNonNull(editImageActivity);
        try {
            // Any exception is swallowed, and one thrown after clear() leaves the list empty.
            editImageActivity.lstBitmapWithFilter.clear();
            editImageActivity.lstBitmapWithFilter.addAll(FilterUtils.getLstBitmapWithFilter(ThumbnailUtils.extractThumbnail(editImageActivity.mPhotoEditorView.getCurrentBitmap(), 150, 150)));
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
