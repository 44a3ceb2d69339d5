package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import app.common.prefs.VipUtils;

/** Rules of the AR material panels shared by their hosts. */
public class MaterialEventHelper {

    /** Paid materials show their paid mark unless the user is VIP or the host is in DIY mode (free). */
    public static boolean hasPaidState(ArMaterialItem item) {
        return !VipUtils.isVip() && !item.isDiyMode();
    }
}
