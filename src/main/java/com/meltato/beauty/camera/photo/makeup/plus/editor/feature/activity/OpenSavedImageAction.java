/*
 * A zero-argument callback that holds a SaveBitmapAsFile and an Intent. When invoked, it starts
 * that Intent from the activity stored in the saver's this$0 field.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class OpenSavedImageAction implements Function0 {
    public final /* synthetic */ EditImageActivity.SaveBitmapAsFile f$0;
    public final /* synthetic */ Intent f$1;

    public /* synthetic */ OpenSavedImageAction(EditImageActivity.SaveBitmapAsFile saveBitmapAsFile, Intent intent) {
        this.f$0 = saveBitmapAsFile;
        this.f$1 = intent;
    }

    @Override
    public final Object invoke() {
        EditImageActivity.SaveBitmapAsFile saveBitmapAsFile = this.f$0;
        Intent intent = this.f$1;
        // The Intent is started through the outer activity stored in this$0. The return value is
        // always null, since the result has no use.
        saveBitmapAsFile.this$0.startActivity(intent);
        return null;
    }
}
