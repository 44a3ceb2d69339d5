/*
 * Turns DegreeSeekBar scroll positions into a value for the selected adjustment and re-renders the
 * image. Each scroll writes originValue on the AdjustModel at the adapter's selected index. It
 * then asks the adapter for the combined filter config string and applies it to the editor's GL
 * surface. The scroll start and end callbacks do nothing.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.adjust.AdjustAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.DegreeSeekBar;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditor;

public final class AdjustLevelScrollListener implements DegreeSeekBar.ScrollingListener {
    public final EditImageActivity activity;

    public AdjustLevelScrollListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.DegreeSeekBar.ScrollingListener
    public final void onScroll(int i) {
        AdjustAdapter adjustAdapter = this.activity.mAdjustAdapter;
        AdjustAdapter.AdjustModel model = (AdjustAdapter.AdjustModel) adjustAdapter.lstAdjusts.get(adjustAdapter.selectedFilterIndex);
        // Map the seek position (offset by 50) linearly onto the model's min..max range
        float maxValue = model.maxValue;
        // Step works out to (max - min) / 100. With min -1 and max 1, step is 0.02, so i = -50
        // gives -1, i = 0 gives 0 and i = 50 gives 1. Because of Math.abs, a position below -50
        // folds back upward instead of going under min.
        float step = (maxValue - (model.minValue + maxValue) / 2.0f) / 50.0f;
        model.originValue = Math.abs(i + 50) * step + model.minValue;
        EditImageActivity editImageActivity = this.activity;
        PhotoEditor photoEditor = editImageActivity.mPhotoEditor;
        String filterConfig = editImageActivity.mAdjustAdapter.getFilterConfig();
        photoEditor.glSurfaceView.setFilterWithConfig(filterConfig);
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.DegreeSeekBar.ScrollingListener
    public final void onScrollEnd() {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.DegreeSeekBar.ScrollingListener
    public final void onScrollStart() {
    }
}
