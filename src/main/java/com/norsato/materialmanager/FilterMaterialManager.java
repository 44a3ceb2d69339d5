/*
 * Finds the camera's original filter, the first filter with id 0 in the order of
 * EffectMaterialManager's groups, through a lazily created singleton.
 */
package com.norsato.materialmanager;

import android.content.Context;

import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;

/**
 * The camera's filters by role: the original filter (id 0, no effect) of the shipped groups.
 */
public class FilterMaterialManager {
    private static FilterMaterialManager instance;
    private final EffectMaterialManager effectMaterialManager;

    private FilterMaterialManager(Context context) {
        effectMaterialManager = EffectMaterialManager.getInstance(context);
    }

    /**
     * Only the first caller's context reaches EffectMaterialManager; contexts passed by later
     * calls are ignored.
     */
    public static synchronized FilterMaterialManager getInstance(Context context) {
        if (instance == null) {
            instance = new FilterMaterialManager(context);
        }
        return instance;
    }

    public Filter getOriginalFilter(Context context) {
        for (FilterGroup group : effectMaterialManager.getFilterGroups()) {
            if (group.getFilterList() == null) {
                continue;
            }
            for (Filter filter : group.getFilterList()) {
                // The id is boxed, so the null test must come first, since unboxing null for the
                // comparison would throw; null is returned when no group holds id 0.
                if (filter.getFilterId() != null && filter.getFilterId() == 0) {
                    return filter;
                }
            }
        }
        return null;
    }
}
