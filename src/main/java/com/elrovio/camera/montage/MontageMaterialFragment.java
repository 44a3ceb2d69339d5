/*
 * Shows the montage material picker: a horizontal category strip kept in step with a pager of
 * material pages, both fed from the material view model. It observes that view model's category,
 * refresh, click and change events. A click becomes a params list for a preset, custom, downloaded
 * or built-in material, which is posted to the dress-up view model's params event. Otherwise the
 * click leads to a custom request, a download or a purchase dialog. The purchase dialog is kept in
 * a field, reused across clicks and given this fragment's activity results.
 */
package com.elrovio.camera.montage;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.LogTags;
import com.norsato.widget.dialog.PurchaseDialog2;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.montage.bean.MontageParamsManager;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentMontageMaterialBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;

import java.util.List;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import app.common.prefs.VipUtils;

public class MontageMaterialFragment extends BaseFragment {
    FragmentMontageMaterialBinding binding;
    MontageMaterialAdapter adapter;
    MontageMaterialViewModel materialViewModel;
    MontageDressUpViewModel dressUpViewModel;
    /**
     * Created on the first purchase prompt, or found again by tag, and then reused for later
     * prompts.
     */
    private PurchaseDialog2 purchaseDialog;
    private MontageMaterialPagerAdapter pagerAdapter;
    /**
     * Set by markNeedsRefresh. Only the else branch of onHiddenChanged clears it, so it stays set
     * until the next hide.
     */
    private boolean needsRefresh;

    public void markNeedsRefresh() {
        needsRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the dialog only once one has been created; otherwise only the
        // base class sees them.
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_montage_material, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && needsRefresh) {
            binding.layoutSubMark.setVisibility(View.GONE);
            // Posted so the rebuild runs on a later pass of the main loop rather than inside the
            // visibility callback. The strip's adapter is reattached only if it has none.
            binding.rvCategory.post(() -> {
                if (binding.rvCategory.getAdapter() == null) {
                    binding.rvCategory.setAdapter(adapter);
                }
                // A new pager adapter replaces the old one so the pages are rebuilt from the
                // current category list. Then the pager, the strip and the view model all return
                // to category 0.
                pagerAdapter = new MontageMaterialPagerAdapter(getChildFragmentManager());
                binding.vpMaterial.setAdapter(pagerAdapter);
                pagerAdapter.setData(materialViewModel.getCategoryList(), true);
                binding.vpMaterial.setCurrentItem(0);
                materialViewModel.setCurrentCategoryIndex(0);
                adapter.setSelectedPosition(0);
                binding.rvCategory.scrollToPosition(0);
                materialViewModel.selectCategory(materialViewModel.getCategoryList().get(0).getId());
            });
        } else {
            needsRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        materialViewModel = ActivityCamera.getMontageViewModel(getActivity());
        dressUpViewModel = ActivityCamera.obtainMontageViewModel(getActivity());
        adapter = new MontageMaterialAdapter();
        binding.rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvCategory.setAdapter(adapter);
        binding.rvCategory.addItemDecoration(new MontageItemDecoration(this));
        // Tapping a tab only moves the pager; the page change listener built around this fragment
        // handles what follows a page change.
        adapter.setOnItemClickListener((tab, position) -> binding.vpMaterial.setCurrentItem(position));

        pagerAdapter = new MontageMaterialPagerAdapter(getChildFragmentManager());
        binding.vpMaterial.setAdapter(pagerAdapter);
        binding.vpMaterial.addOnPageChangeListener(new MontagePageChangeListener(this));
        materialViewModel.getCategoryListEvent().observe(this, data -> {
            // An empty or null event falls back to the list the view model already holds. If that
            // is also empty, nothing is reset.
            if (data == null || data.size() <= 0) {
                data = materialViewModel.getCategoryList();
                if (data == null || data.size() <= 0) {
                    return;
                }
            }
            adapter.setData(data);
            // Both adapters get the same list, so tab position i and pager page i refer to the
            // same category.
            pagerAdapter.setData(data, true);
            binding.vpMaterial.setCurrentItem(0);
            materialViewModel.setCurrentCategoryIndex(0);
            adapter.setSelectedPosition(0);
            materialViewModel.selectCategory(data.get(0).getId());
            binding.layoutSubMark.setVisibility(View.GONE);
        });
        materialViewModel.getMaterialRefreshEvent().observe(this, data -> {
            // Redraws material 0 of the page currently shown, marking it as selected.
            pagerAdapter.updateMaterial(binding.vpMaterial.getCurrentItem(), 0, true);
        });
        materialViewModel.getMaterialClickEvent().observe(this, data -> {
            MontageParamsManager paramsManager = MontageParamsManager.getInstance();
            // Clicks are ignored while the fragment is not visible or while the manager reports
            // that a material is still being applied.
            if (data != null && isVisible() && !paramsManager.isApplying()) {
                Debug.b("tester", "----素材点击事件响应----->");
                // The subscribe mark is shown or hidden on every accepted click, before the click
                // is routed, so it is updated even for clicks that end in a download or a purchase
                // prompt.
                if (paramsManager.needsSubscribeMark()) {
                    binding.layoutSubMark.setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        LogTags.loadImage(getContext(), binding.ivSubMark,
                                VipUtils.getSubscribeMarkUrl(),
                                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_mark,
                                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_mark);
                    }
                } else {
                    binding.layoutSubMark.setVisibility(View.GONE);
                }
                // The adjust entry opens the adjust panel by posting false and posts no params.
                if (data.isAdjustEntry()) {
                    dressUpViewModel.getAdjustPanelEvent().postValue(false);
                    return;
                }
                List<String> params;
                if (data.isPreset()) {
                    params = materialViewModel.getPresetParams(data.getPresetId());
                } else if (data.isCustom()) {
                    // A custom item with no path asks for a new custom image instead of applying
                    // anything.
                    if (TextUtils.isEmpty(data.getCustomPath())) {
                        dressUpViewModel.getRequestCustomEvent().postValue(true);
                        return;
                    } else {
                        // The applying flag stays set until the item has been applied, and it is
                        // cleared below together with the path.
                        data.setApplying(true);
                        params = materialViewModel.applyMaterial(data);
                    }
                } else {
                    if (materialViewModel.needPurchase(data)) {
                        // Only a successful purchase selects the material and marks the manager as
                        // changed. A downloaded item is redrawn in its page, and any other item
                        // starts downloading. Either way no params are posted from this path.
                        showPurchaseDialog(data, v -> {
                            if (v) {
                                materialViewModel.setSelectedMaterial(data);
                                MontageParamsManager.getInstance().setChanged(true);
                                if(data.isDownloaded()){
                                    pagerAdapter.updateMaterial(materialViewModel.getPagePosition(data.getCategoryId()), data.getIndex(), true);
                                }else{
                                    materialViewModel.downloadMaterial(data);
                                }
                            }
                        });
                        return;
                    } else if (data.isDownloaded() || data.isBuiltIn()) {
                        params = materialViewModel.applyMaterial(data);
                    } else {
                        // Not downloaded and not built in: a download is started and nothing is
                        // applied yet.
                        materialViewModel.downloadMaterial(data);
                        return;
                    }
                }
                // Reached only when params were produced by the preset, custom or
                // downloaded/built-in branch.
                paramsManager.setChanged(true);
                materialViewModel.setSelectedMaterial(data);
                if (data.isCustom()) {
                    // Clearing the path means the next click on this custom item finds it empty
                    // and requests a new image, so each custom image is applied once.
                    data.setCustomPath(null);
                    data.setApplying(false);
                }
                dressUpViewModel.getParamsEvent().postValue(params);
            }
        });

        materialViewModel.getMaterialChangeEvent().observe(this, data -> {
            // Only changes in the category currently shown redraw an item; other categories are
            // left for when they are shown.
            if (data != null && isVisible() && materialViewModel.getCurrentCategoryIndex() == materialViewModel.getCategoryIndex(data.getCategoryId())) {
                boolean selected = data.isSelected();
                pagerAdapter.updateMaterial(materialViewModel.getPagePosition(data.getCategoryId()), data.getIndex(), selected);
            }
        });
    }

    public void showPurchaseDialog(MontageMaterial material, PurchaseDialog2.PurchaseCallback callback) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (purchaseDialog == null) {
                // Looked up by tag first, so a dialog already held by the activity's fragment
                // manager is reused instead of a second one being added.
                purchaseDialog = (PurchaseDialog2) getActivity().getSupportFragmentManager().findFragmentByTag("MONTAGE-PURCHASE-DIALOG");
                if (purchaseDialog == null) {
                    purchaseDialog = new PurchaseDialog2.Builder().setProductId(material.getProductId()).setTheme(R.style.montagePurchaseDialog).setProductName(material.getProductName()).setCallback(callback).build();
                }
            } else {
                // An existing dialog is pointed at the new product and callback rather than
                // rebuilt.
                purchaseDialog.update(material.getProductName(), material.getProductId(), R.style.montagePurchaseDialog, null);
                purchaseDialog.setCallback(callback);
            }
            // showNow would throw IllegalStateException after the state is saved, and a dialog
            // that is already added is not shown twice.
            if (!purchaseDialog.isAdded() && !purchaseDialog.isStateSaved()) {
                purchaseDialog.showNow(getActivity().getSupportFragmentManager(), "MONTAGE-PURCHASE-DIALOG");
            }
        }
    }
}
