/*
 * Handles the answer to the environment switch's confirm dialog, made for one flip of one switch.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import android.content.DialogInterface;

import com.meitu.template.feedback.util.LocaleUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.widget.SwitchView;

/** The environment switch's confirm dialog: yes switches the environment, no puts the switch back. */
class EnvironmentDialogListener implements DialogInterface.OnClickListener {

    private final BeautySettingActivity.EnvironmentSwitchListener listener;
    /**
     * The state the switch was just flipped to; the positive answer passes it to LocaleUtil.a.
     */
    private final boolean isOpen;
    private final SwitchView view;

    EnvironmentDialogListener(BeautySettingActivity.EnvironmentSwitchListener listener, boolean isOpen, SwitchView view) {
        this.listener = listener;
        this.isOpen = isOpen;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LocaleUtil.a(isOpen);
        } else {
            view.setOpened(!isOpen);
        }
    }
}
