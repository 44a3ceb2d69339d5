/*
 * Routes lifecycle events from the owner to the view model. Only ON_RESUME is handled, by calling
 * onResume, and the ON_ANY pass returns at once.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ArMaterialGroupViewModel_LifecycleAdapter implements GeneratedAdapter {

    final ArMaterialGroupViewModel viewModel;

    ArMaterialGroupViewModel_LifecycleAdapter(ArMaterialGroupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always runs; with one, it runs only when the logger
            // approves it.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                viewModel.onResume();
            }
        }
    }
}
