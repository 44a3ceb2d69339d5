/*
 * Turns on the activity's loading indicator, wrapped as a Kotlin no-argument function returning
 * Unit. OpenFilterPanelAction turns it off with showLoading(false).
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowFilterLoadingAction implements Function0 {
    public final EditImageActivity f$0;

    public ShowFilterLoadingAction(EditImageActivity editImageActivity) {
        this.f$0 = editImageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditImageActivity editImageActivity = this.f$0;
        int i = EditImageActivity.$r8$clinit;
        editImageActivity.showLoading(true);
        return Unit.INSTANCE;
    }
}
