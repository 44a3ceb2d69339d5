package com.elrovio.camera.beauty;

import android.app.Activity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.meitu.template.bean.ArMaterial;
import com.norsato.util.common.ToastUtil;

/** The confirm screen's messages: a text (string id) shown as a toast, and a locked AR material's unlock dialog. */
class ConfirmEventHelper {

    static void handle(Activity activity, Integer messageId) {
        if (messageId != null && messageId != 0 && !activity.isFinishing()) {
            ToastUtil.show(activity, messageId.intValue());
        }
    }

    static void handle(Activity activity, ArMaterial material) {
        if (material != null && ArUtils.needsUnlock(material) && !activity.isFinishing()) {
            ArMaterialDialogFactory.create(activity, material, null, false, "selfie_confirm").show();
        }
    }
}
