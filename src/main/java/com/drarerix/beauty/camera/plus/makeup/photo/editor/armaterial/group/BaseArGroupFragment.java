package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVMFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;

/**
 * Base for fragments showing one AR group page. Subclasses supply the view model setup, the group
 * callbacks and the paging details.
 */
public abstract class BaseArGroupFragment<T extends BaseVm> extends BaseVMFragment<T> {

    public abstract void initViewModel();

    public abstract void onGroupPicked(int groupIndex);


    public abstract void setLoading(boolean loading);

    public abstract void onGroupLoaded(int groupIndex);

    public abstract void onGroupScrolled(int groupIndex);

    public abstract void setMaterial(ArMaterialItem material);


    public abstract int getPageType();


    public abstract void refresh();

    public abstract int getSpanCount();

    /**
     * Optional hook. By default the keyword is ignored.
     */
    public void onKeyword(String keyword) {

    }

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    public String getEmptyHint() {
        return "";
    }

    public abstract void onFirstShow();
}
