/*
 * Holds two small pieces of home-screen startup logic. One turns an "isChina" intent extra into a
 * LiveData flag; the others start material copying, settings refresh and config loading, each only
 * when its test gate allows. The flag LiveData is created on first access and reused afterwards,
 * so anything that observes or sets it sees the same object.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.common.prefs.MaterialStats;

import com.norsato.util.TaskExecutor;
import com.elrovio.camera.beauty.BeautyFeatures;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.AdManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

public class HomeLogicViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Created lazily by getChinaFlag; read it only through that getter, never directly, because it
     * stays null until the first call.
     */
    private MutableLiveData<Boolean> chinaFlag;

    public HomeLogicViewModel(@NonNull Application application) {
        super(application);
    }

    public void checkChinaIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra counts as false, so an intent without the key never changes the flag.
        boolean isChina = intent.getBooleanExtra("isChina", false);
        // Only a true extra is written, so this method can raise the flag but never reset it to
        // false.
        if (isChina) {
            // setValue must run on the main thread, so checkChinaIntent has to be called from it.
            getChinaFlag().setValue(true);
        }
    }


    public void copyEnhanceMaterial() {
        // Both gates must pass: the test allows copying and the material is not already present,
        // so existing material is never copied again.
        if (AbTestHelper.shouldCopyEnhanceMaterial()) {
            if (!BeautyFeatures.hasEnhanceMaterial()) {
                TaskExecutor.execute(new CopyEnhanceTask(this, "Copy-Enhance_Material"));
            }
        }
    }

    public void refreshSettings() {
        if (AbTestHelper.shouldRefreshMaterial()) {
            MaterialStats.refresh();
        }
    }

    public MutableLiveData<Boolean> getChinaFlag() {
        if (chinaFlag == null) {
            chinaFlag = new MutableLiveData<>();
        }
        return chinaFlag;
    }

    public void loadConfig(boolean forceLoad) {
        // LoadConfigTask gets this view model and the force flag; no params or callback are passed
        // to the ad manager, so results come back only through the task itself.
        AdManager.getInstance().execute(new LoadConfigTask(this, forceLoad), null, null);
    }
}
