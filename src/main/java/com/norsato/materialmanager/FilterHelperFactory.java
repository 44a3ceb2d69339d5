package com.norsato.materialmanager;

import android.content.Context;

import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.FilterGroup;

/**
 * The filter engine's resources for the filter groups. The engine is a stand-in that loads
 * nothing, so a screen's init, clear and release have nothing to load or free; whether a group can
 * be loaded is whether it is downloaded.
 */
public class FilterHelperFactory {
    private static final FilterHelperFactory INSTANCE = new FilterHelperFactory();

    public static FilterHelperFactory getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public boolean isGroupDownloaded(int groupNumber) {
        EffectMaterialManager manager = EffectMaterialManager.getInstance(BaseApplication.getApplication());
        FilterGroup group = manager.getFilterGroup(groupNumber);
        return group != null && manager.isDownloaded(group);
    }

    public void clear(Context context) {
    }

    public void release(Context context) {
        clear(context);
    }

    public void onExit(Context context) {
        release(context);
    }

    public void clearCache(Context context) {
        clear(context);
    }
}
