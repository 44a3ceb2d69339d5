package com.meitu.room.database;

import android.content.Context;

import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.MaterialManager;

/**
 * Stand-in for Meitu's material database (proprietary, not available): the materials it would store are
 * the ones the app's material managers hold (filter groups, AR stickers), so it answers from them.
 */
public class MaterialDatabase {
    private final Context context;

    private MaterialDatabase(Context context) {
        this.context = context;
    }

    public static MaterialDatabase getInstance(Context context) {
        return new MaterialDatabase(context);
    }

    public int getCount() {
        return EffectMaterialManager.getInstance(context).getFilterGroups().size()
                + MaterialManager.getInstance().getMaterialList().size();
    }

    /** The stored material of this type and id (a filter group by its number); null when there is none. */
    <T> T queryById(Class<T> type, int id) {
        return type == FilterGroup.class ? type.cast(EffectMaterialManager.getInstance(context).getFilterGroup(id)) : null;
    }
}
