/*
 * Dispatches lifecycle events to HomeViewModel: ON_CREATE to init, ON_RESUME to onResume, ON_STOP
 * to onStop and ON_DESTROY to onDestroy. Any other event does nothing.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class HomeViewModel_LifecycleAdapter implements GeneratedAdapter {

    final HomeViewModel viewModel;

    HomeViewModel_LifecycleAdapter(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // HomeViewModel has no ON_ANY handlers, so an onAny pass returns immediately.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, the method runs only if approveCall allows it for this name and call
            // type; with no logger, the call always goes through.
            if (!hasLogger || logger.approveCall("init", 1)) {
                this.viewModel.init();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.viewModel.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                this.viewModel.onStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.viewModel.onDestroy();
            }
        }
    }
}
