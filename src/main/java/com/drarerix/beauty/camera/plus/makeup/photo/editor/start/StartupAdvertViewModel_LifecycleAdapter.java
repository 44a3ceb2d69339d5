/*
 * Dispatches lifecycle events from the owner to StartupAdvertViewModel. It calls onResume on
 * ON_RESUME and onDestroy on ON_DESTROY, and ignores every other event as well as the onAny pass.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * 事件分发适配器
 */
public class StartupAdvertViewModel_LifecycleAdapter implements GeneratedAdapter {
    final StartupAdvertViewModel vm;


    StartupAdvertViewModel_LifecycleAdapter(StartupAdvertViewModel vm) {
        this.vm = vm;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // approveCall stops the same handler from running twice for one event when more than
            // one adapter dispatches it. With no logger, the call always goes through.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                vm.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                vm.onDestroy();
            }
            return;
        }
    }
}
