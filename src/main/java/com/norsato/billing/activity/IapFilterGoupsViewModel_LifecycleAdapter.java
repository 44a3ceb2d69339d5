/*
 * Delivers lifecycle events to IapFilterGoupsViewModel without reflection. callMethods skips the
 * ON_ANY pass and, on ON_CREATE, calls initFilterGroups; when a MethodCallsLogger is supplied, it
 * first asks the logger to approve that method name, so one callback is not delivered twice.
 */
package com.norsato.billing.activity;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class IapFilterGoupsViewModel_LifecycleAdapter implements GeneratedAdapter {
    final IapFilterGoupsViewModel viewModel;

    IapFilterGoupsViewModel_LifecycleAdapter(IapFilterGoupsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This class has no ON_ANY handlers, so the pass made for ON_ANY observers returns without
        // doing anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With no logger the call always goes ahead; with one, it goes ahead only when
            // approveCall accepts the method name.
            if (!hasLogger || logger.approveCall("initFilterGroups", 1)) {
                viewModel.initFilterGroups();
            }
        }
    }
}
