/*
 * Creates the AR material dialog by passing the activity, material, list adapter, banner flag and
 * source string straight to its constructor.
 */
package com.elrovio.camera.dialog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.meitu.template.bean.ArMaterial;

/** Builds the paid AR material dialog. */
public class ArMaterialDialogFactory {

    public static ArMaterialDialog create(Activity activity, ArMaterial material, RecyclerView.Adapter adapter, boolean fromBanner, String source) {
        return new ArMaterialDialog(activity, material, adapter, fromBanner, source);
    }
}
