/*
 * Fills the DIY slot of the AR group pages with almost no behaviour of its own. Its view and
 * view-model hooks are empty and its group queries return fixed values. Each time the page becomes
 * visible, it reports to the host through onLoadResult(false).
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;

/**
 * The camera's DIY AR page (the user's own stickers, page type 1). Its materials are the camera's
 * DIY list; the page keeps the selection and tells the host when it is shown.
 */
public class ArDiyGroupFragment extends BaseArGroupFragment<ArMaterialGroupViewModel> {

    private ArMaterialItem materialListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_diy_group;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        initViewModel();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setMaterial(ArMaterialItem material) {
        materialListener = material;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every unhide, not only the first, so the host hears of each return to this page.
        if (!hidden) {
            onFirstShow();
        }
    }

    @Override
    public void onFirstShow() {
        if (materialListener != null) {
            // False marks the DIY page; the regular group page reports true after its groups load.
            materialListener.onLoadResult(false);
        }
    }

    @Override
    public void refreshSelection() {
    }

    @Override
    public int getSelectedGroupId() {
        return 0;
    }

    @Override
    public void onGroupPicked(int groupIndex) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onGroupLoaded(int groupIndex) {
    }

    @Override
    public void onGroupScrolled(int groupIndex) {
    }

    @Override
    public int getPageType() {
        // The regular group page returns 0.
        return 1;
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getSpanCount() {
        // The same five columns as the regular group page's grid.
        return 5;
    }
}
