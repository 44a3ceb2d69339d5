package com.elrovio.camera;

import com.meitu.template.bean.ArMaterial;

/** Travel AR materials: the ones that send the user to a web page (H5) about the place. */
class TravelUtils {

    static boolean isTravelAr(ArMaterial material) {
        return material != null && material.getRedirectTo() != null && !material.getRedirectTo().isEmpty();
    }
}
