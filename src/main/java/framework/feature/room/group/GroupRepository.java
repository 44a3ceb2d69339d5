package framework.feature.room.group;

import android.content.Context;

import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;

/** The filter groups as the material store keeps them. */
public class GroupRepository {
    private final Context context;

    public GroupRepository(Context context) {
        this.context = context;
    }

    /** The group of that number, or null when there is none. */
    public FilterGroup getGroup(int number) {
        return EffectMaterialManager.getInstance(context).getFilterGroup(number);
    }
}
