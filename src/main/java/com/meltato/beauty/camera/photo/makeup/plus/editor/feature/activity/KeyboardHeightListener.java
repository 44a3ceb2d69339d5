/*
 * Receives height reports from KeyboardHeightProvider and uses them to size the text editor
 * dialog's bottom toolbar. A report of zero or less is stored as the notch height in the
 * "PHOTO_EDITOR_PRO_2019" preferences. A positive report is added to the stored notch height. That
 * sum is applied to the activity's current dialog and saved as the keyboard height through
 * SharePreferenceUtil.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.content.SharedPreferences;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.SharePreferenceUtil;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.KeyboardHeightProvider;

public final class KeyboardHeightListener implements KeyboardHeightProvider.KeyboardListener {
    public final EditImageActivity f$0;

    public KeyboardHeightListener(EditImageActivity editImageActivity) {
        this.f$0 = editImageActivity;
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.view.KeyboardHeightProvider.KeyboardListener
    public final void onHeightChanged(int i) {
        EditImageActivity editImageActivity = this.f$0;
        int i2 = EditImageActivity.$r8$clinit;
        if (i <= 0) {
            // A non-positive height is the notch offset, stored as a positive value
            SharedPreferences.Editor edit = editImageActivity.getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
            // The value is negated before storing: a report of -24 stores 24, and a report of 0
            // stores 0.
            edit.putInt("height_of_notch", -i);
            edit.apply();
            return;
        }
        TextEditorDialogFragment textEditorDialogFragment = editImageActivity.textEditorDialogFragment;
        // If the activity holds no dialog reference, a positive height is neither applied to a
        // toolbar nor saved.
        if (textEditorDialogFragment != null) {
            textEditorDialogFragment.updateAddTextBottomToolbarHeight(SharePreferenceUtil.getHeightOfNotch(editImageActivity.getApplicationContext()) + i);
            SharePreferenceUtil.setHeightOfKeyboard(editImageActivity.getApplicationContext(), SharePreferenceUtil.getHeightOfNotch(editImageActivity.getApplicationContext()) + i);
        }
    }
}
