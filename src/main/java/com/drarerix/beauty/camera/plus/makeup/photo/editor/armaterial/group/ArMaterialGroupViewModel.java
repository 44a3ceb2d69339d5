/*
 * Holds the loaded AR material groups and the LiveData flags and numbers that the group screen
 * observes. loadGroups runs the GetArMaterialGroups use case through UseCaseHandler, passing a
 * GroupLoadCallback that gets this view model and the refreshing flag. refreshAll publishes the
 * groups list to both list LiveData and raises the loading, tip, ready and reset flags. Selection
 * arrives either by material number (selectByNumber) or by list position (onItemSelected), and
 * both read the groups field. The lifecycle adapter calls onResume on each resume.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.meitu.template.bean.ArMaterialGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.usecase.GetArMaterialGroups;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCaseHandler;

import java.util.List;

public class ArMaterialGroupViewModel extends BaseVm {

    /**
     * Stays set until the first onItemSelected call, so the first selection after creation does
     * not post a reset.
     */
    private boolean firstLoad = true;
    /**
     * Package-private so same-package code can set it; refreshAll publishes whatever it holds,
     * including null when nothing was loaded.
     */
    List<ArMaterialGroup> groups;
    private boolean refreshing = false;

    private MutableLiveData<Boolean> resumeState = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> tipState = new MutableLiveData<>();
    private MutableLiveData<Boolean> resetState = new MutableLiveData<>();
    private MutableLiveData<Boolean> retryState = new MutableLiveData<>();
    private MutableLiveData<Integer> selectedNumber = new MutableLiveData<>();
    private MutableLiveData<Integer> currentNumber = new MutableLiveData<>();
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    private MutableLiveData<Boolean> readyState = new MutableLiveData<>();
    private MutableLiveData<List<ArMaterialGroup>> groupListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<ArMaterialGroup>> groupListData = new MutableLiveData<>();


    public ArMaterialGroupViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both list LiveData receive the same list reference, then four flags are raised in a fixed
     * order; setValue must run on the main thread.
     */
    final void refreshAll() {
        getGroupListLiveData().setValue(groups);
        getGroupListData().setValue(groups);
        getLoadingState().setValue(true);
        getTipState().setValue(true);
        getReadyState().setValue(true);
        getResetState().setValue(true);
    }

    public MutableLiveData<List<ArMaterialGroup>> getGroupListData() {
        return groupListData;
    }

    public MutableLiveData<Integer> getSelectedNumber() {
        return selectedNumber;
    }

    public MutableLiveData<Boolean> getResetState() {
        return resetState;
    }

    public MutableLiveData<Boolean> getTipState() {
        return tipState;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<Boolean> getResumeState() {
        return resumeState;
    }

    public MutableLiveData<Boolean> getRetryState() {
        return retryState;
    }

    public MutableLiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public MutableLiveData<List<ArMaterialGroup>> getGroupListLiveData() {
        return groupListLiveData;
    }

    public MutableLiveData<Integer>  getCurrentNumber() {
        return currentNumber;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        getResumeState().setValue(true);
    }

    public void selectByNumber(int number) {
        if (groups == null) {
            return;
        }
        // A linear scan where the break keeps the first match: with numbers 10, 20, 20 and a
        // request for 20, selectedIndex becomes 1 and currentNumber becomes 20. When nothing
        // matches, both LiveData stay unchanged.
        for (int i = 0; i < groups.size(); i++) {
            ArMaterialGroup mterialGroup = groups.get(i);
            if (mterialGroup.getNumber() == number) {
                // LiveData.setValue throws when called off the main thread; the catch only prints
                // the trace, and the loop still stops.
                try {
                    getSelectedIndex().setValue(i);
                    getCurrentNumber().setValue(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * The field keeps the value from the last call, and this load's callback gets its own copy of
     * the flag.
     */
    public void loadGroups(boolean refreshing) {
        this.refreshing = refreshing;
        UseCaseHandler.getInstance().execute(new GetArMaterialGroups(), null, new GroupLoadCallback(this, refreshing));

    }

    /**
     * position must be a valid index into a non-null groups list, or get throws; a null entry
     * returns before any LiveData changes. Each selection after the first posts reset before tip,
     * currentNumber and resume.
     */
    public void onItemSelected(boolean fromClick, int position, boolean isReselect) {
        ArMaterialGroup arMaterialGroup = groups.get(position);
        if (arMaterialGroup == null) {
            return;
        }
        getSelectedNumber().setValue(arMaterialGroup.getNumber());

        if (!firstLoad ) {
            getResetState().setValue(true);
        } else {
            firstLoad = false;
        }
        getTipState().setValue(true);
        getCurrentNumber().setValue(arMaterialGroup.getNumber());
        getResumeState().setValue(true);
        if (fromClick) {
            long number = arMaterialGroup.getNumber();
            if (!refreshing) {

            }
        }
    }

    /**
     * Only a lost network posts retry; true changes nothing.
     */
    public void onNetworkState(boolean netState) {
        if (!netState) {
            getRetryState().setValue(true);
        }
    }

    public MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

}
