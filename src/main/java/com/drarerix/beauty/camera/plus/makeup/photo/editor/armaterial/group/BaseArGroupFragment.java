/*
 * Abstract base for fragments that show AR material groups, leaving loading, group picking,
 * scrolling and drawing to subclasses. It keeps the selected material number and the display
 * settings that subclasses read. Every selection setter ends in refreshSelection, while the
 * refresh aliases end in refresh. onResume turns interaction back on.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVMFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;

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
     * Does nothing by default; a subclass that filters by keyword overrides it.
     */
    public void onKeyword(String keyword) {

    }

    public String getEmptyHint() {
        return "";
    }

    public abstract void onFirstShow();

    /** The selected material's number; 0 for none. */
    protected int selectedNumber;
    protected int orientation;
    protected int pictureRatio;
    protected boolean interactive = true;
    protected String categoryName;

    /**
     * Stores the number and then redraws through refreshSelection, so setSelectedMaterial and
     * cancelSelection redraw as well.
     */
    public void setSelectedNumber(int number) {
        selectedNumber = number;
        refreshSelection();
    }

    public void setSelectedMaterial(int number) {
        setSelectedNumber(number);
    }

    public void cancelSelection() {
        setSelectedNumber(0);
    }

    /**
     * The display setters only store a value; nothing redraws until a subclass reads it.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPictureRatio(int pictureRatio) {
        this.pictureRatio = pictureRatio;
    }

    public void setCategoryName(String name) {
        categoryName = name;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** The camera turns the page off for a capture; it is back on when the camera shows again. */
    @Override
    public void onResume() {
        super.onResume();
        interactive = true;
    }

    /** The page's list is drawn again with the current selection. */
    public abstract void refreshSelection();

    /**
     * refreshSelected and refreshList redraw the selection only, while refreshMaterials and
     * refreshGroups reload through refresh.
     */
    public void refreshSelected() {
        refreshSelection();
    }

    public void refreshList() {
        refreshSelection();
    }

    public void refreshMaterials() {
        refresh();
    }

    public void refreshGroups() {
        refresh();
    }

    /** The number of the group shown; 0 before groups load. */
    public abstract int getSelectedGroupId();

    /**
     * The tab type is the page type, and switching a tab means picking the group at that index.
     */
    public int getTabType() {
        return getPageType();
    }

    public void switchTab(int groupIndex) {
        onGroupPicked(groupIndex);
    }
}
