/*
 * Forwards lifecycle events to a SubscribeViewModel. Only ON_CREATE acts: it calls onCreate when
 * there is no logger, or when logger.approveCall permits the call.
 */
package com.norsato.billing.activity;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SubscribeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final SubscribeViewModel viewModel;


    SubscribeViewModel_LifecycleAdapter(SubscribeViewModel object) {
        viewModel = object;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for ON_ANY are ignored, because the view model only observes ON_CREATE.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
        }
    }
}
