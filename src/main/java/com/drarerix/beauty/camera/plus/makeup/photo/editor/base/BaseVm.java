/*
 * View model base holding an Application that is also a LifecycleObserver, so the base screens can
 * register it on their own lifecycle.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.support.annotation.NonNull;

public abstract class BaseVm extends AndroidViewModel implements LifecycleObserver {

    public BaseVm(@NonNull Application application) {
        super(application);
    }

}
