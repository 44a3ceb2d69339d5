/*
 * Holds filter-group data for a screen in two LiveData holders, filter groups and group names,
 * each created on its first getter call. Work runs on TaskExecutor: a load task starts when the
 * observed lifecycle reaches ON_CREATE, and an update task starts whenever updateFilterGroups is
 * called. Both tasks receive this view model, so they can reach the holders through the getters.
 */
package com.norsato.billing.activity;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.util.TaskExecutor;
import com.meitu.template.bean.FilterGroup;

import java.util.List;

public class IapFilterGoupsViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * Package-private and never assigned in this class, so it stays null unless code in the same
     * package sets it.
     */
    EffectMaterialManager materialManager;
    private MutableLiveData<List<FilterGroup>> filterGroupsLiveData;
    private MutableLiveData<List<String>> groupNamesLiveData;

    public static final String SALES_BUNDLE_ID = "com.drarerix.beauty.camera.plus.makeup.photo.editor.salesbundle1001";

    public IapFilterGoupsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates the holder on first use and returns that same instance afterwards, so observers and
     * the background tasks share one stream; the field stays null until this getter runs.
     */
    public MutableLiveData<List<FilterGroup>> getFilterGroups() {
        if (filterGroupsLiveData == null) {
            filterGroupsLiveData = new MutableLiveData<>();
        }

        return filterGroupsLiveData;
    }

    /**
     * Same lazy pattern as getFilterGroups: the first call creates the holder and later calls
     * reuse it.
     */
    public MutableLiveData<List<String>> getGroupNames() {
        if (groupNamesLiveData == null) {
            groupNamesLiveData = new MutableLiveData<>();
        }
        return groupNamesLiveData;
    }

    /**
     * Only queues the task and returns at once; results show up later through whichever holder the
     * task writes to.
     */
    public void updateFilterGroups() {
        TaskExecutor.execute(new UpdateFilterGroupTask(this, "UpdateFilterGroupTask"));
    }

    /**
     * Runs only if this view model is added as an observer of a lifecycle; the generated adapter
     * in this package calls it on ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initFilterGroups() {
        TaskExecutor.execute(new LoadFilterGroupDataTask(this, "LoadFilterGroupDataTask"));
    }
}
