package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.picker.utils.PermissionsUtils;

/**
 * Save button handler. The image is written in the background only when the write storage check
 * passes; otherwise the click does nothing here.
 */
public final class EditImageActivity$1 implements View.OnClickListener {
    public final EditImageActivity this$0;

    public EditImageActivity$1(EditImageActivity editImageActivity) {
        this.this$0 = editImageActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PermissionsUtils.checkWriteStoragePermission(this.this$0)) {
            this.this$0.new SaveBitmapAsFile().execute(new Void[0]);
        }
    }
}
