/*
 * When clicked, runs the activity's SaveBitmapAsFile task, but only when PermissionsUtils reports
 * write-storage permission. Without that permission, this listener does nothing.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.picker.utils.PermissionsUtils;

public final class SaveClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public SaveClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PermissionsUtils.checkWriteStoragePermission(this.activity)) {
            this.activity.new SaveBitmapAsFile().execute(new Void[0]);
        }
    }
}
