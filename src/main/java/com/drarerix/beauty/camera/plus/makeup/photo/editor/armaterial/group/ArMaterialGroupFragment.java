/*
 * Shows the AR material groups as a horizontal row of tabs and the selected group's materials in a
 * five-column grid. Both lists are built in code and labelled with numbers. The view model
 * supplies the group list and the current group number. Each change of group number rebuilds the
 * grid from the material manager's full list. Taps pass through the interactive, tab-enabled and
 * search-mode guards before reaching the view model or the host's ArMaterialItem. The host
 * listener must be set before the entries are tapped, because their click handlers call it
 * directly.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArMaterialGroup;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The AR material groups as tabs (camera and editor), and the picked group's materials in a grid.
 * A tab picks its group through the view model; the host hears of picked materials through its
 * ArMaterialItem: a paid material not bought goes to its paid path, the others are selected. While
 * searching, or while not interactive, tabs do not respond; while not interactive, materials neither.
 * Above the tabs, the entries: manage (the downloaded materials) where the host offers it and on the
 * editor's page (edit mode); search and montage in the camera.
 */
public class ArMaterialGroupFragment extends BaseArGroupFragment<ArMaterialGroupViewModel> {

    /** The material grid's columns. */
    private static final int SPAN_COUNT = 5;

    private final List<ArMaterialGroup> groups = new ArrayList<>();
    private final List<ArMaterial> materials = new ArrayList<>();
    private ArMaterialItem materialListener;
    private RecyclerView groupList;
    private View manageEntry;
    private View searchEntry;
    /**
     * Holds a group number, not a tab index. Zero means no group is selected.
     */
    private int selectedGroup;
    private int mode;
    /**
     * Must be set before the view is created. The montage entry reads it only in initView, and the
     * other entries read it only when updateEntries runs.
     */
    private boolean editMode;
    private boolean searchMode;
    private boolean tabEnabled = true;
    private boolean searchEntryVisible = true;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> tabAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            int padding = DensityUtil.dip2px(parent.getContext(), 12);
            tab.setPadding(padding, padding, padding, padding);
            tab.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(tab) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            int number = groups.get(position).getNumber();
            tab.setText(String.valueOf(number));
            // The selected group is found by its number, so the highlight survives a reordered
            // group list.
            tab.setTextColor(number == selectedGroup ? Color.WHITE : Color.GRAY);
            // The position is read at tap time. A tap on a removed tab gives -1, which
            // onGroupPicked rejects.
            tab.setOnClickListener(v -> onGroupPicked(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    };

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> materialAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            // A fixed 64 dp height; each item's width fills its grid cell.
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(parent.getContext(), 64)));
            item.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView item = (TextView) holder.itemView;
            ArMaterial material = materials.get(position);
            item.setText(String.valueOf(material.getNumber()));
            // selectedNumber comes from the base class and holds the selected material's number.
            item.setTextColor(material.getNumber() == selectedNumber ? Color.WHITE : Color.GRAY);
            item.setOnClickListener(v -> onMaterialClick(material, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_material_group;
    }

    @Override
    protected void initView(View view) {
        groupList = view.findViewById(R.id.rv_ar_material_group);
        groupList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        groupList.setAdapter(tabAdapter);
        RecyclerView materialList = view.findViewById(R.id.rv_ar_material_list);
        materialList.setLayoutManager(new GridLayoutManager(view.getContext(), SPAN_COUNT));
        materialList.setAdapter(materialAdapter);
        manageEntry = view.findViewById(R.id.tv_ar_manage);
        manageEntry.setOnClickListener(v -> materialListener.onManageClick());
        searchEntry = view.findViewById(R.id.tv_ar_search);
        searchEntry.setOnClickListener(v -> materialListener.onSearchClick());
        View montageEntry = view.findViewById(R.id.tv_ar_montage);
        montageEntry.setOnClickListener(v -> materialListener.onMontageClick(false));
        montageEntry.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // Before the host listener is set this does nothing. onFirstShow applies the entries again
        // later.
        updateEntries();
    }

    private void updateEntries() {
        if (manageEntry == null || materialListener == null) {
            return;
        }
        // For example, in edit mode the manage entry shows and search hides, whatever
        // searchEntryVisible says.
        manageEntry.setVisibility(editMode || materialListener.isManageAvailable() ? View.VISIBLE : View.GONE);
        searchEntry.setVisibility(searchEntryVisible && !editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        initViewModel();
    }

    @Override
    public void initViewModel() {
        viewModel.getGroupListData().observe(this, list -> {
            groups.clear();
            if (list != null) {
                groups.addAll(list);
            }
            // Re-selects the previous group by number, so a reload keeps the user on the same
            // group if it still exists.
            if (selectedGroup != 0) {
                viewModel.selectByNumber(selectedGroup);
            }
            tabAdapter.notifyDataSetChanged();
            if (materialListener != null) {
                materialListener.onLoadResult(true);
            }
        });
        viewModel.getCurrentNumber().observe(this, number -> {
            // A null group number counts as no selection; every change also rebuilds the grid.
            selectedGroup = number == null ? 0 : number;
            tabAdapter.notifyDataSetChanged();
            loadMaterials();
        });
        // Every posted value, whatever it is, is reported as a network error.
        viewModel.getRetryState().observe(this, retry -> {
            if (materialListener != null) {
                materialListener.onNetworkError();
            }
        });
        // The initial load passes false; refresh passes true.
        viewModel.loadGroups(false);
    }

    /** The picked group's materials, as the material manager holds them. */
    private void loadMaterials() {
        // Keeps the material manager's order, filtered to the selected group's number; a group
        // with no materials leaves the grid empty.
        materials.clear();
        for (ArMaterial material : MaterialManager.getInstance().getMaterialList()) {
            if (material.getGroupNumber() == selectedGroup) {
                materials.add(material);
            }
        }
        materialAdapter.notifyDataSetChanged();
    }

    private void onMaterialClick(ArMaterial material, int position) {
        if (!interactive || materialListener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // The paid check comes first, so canSelectMaterial is never asked about a paid material
        // that has not been purchased.
        if (ArUtils.isPaidMaterial(getContext(), material)
                && !MaterialPurchaseManager.getInstance().isPurchased(material.getArMaterialPaidInfoNumber())) {
            materialListener.onPaidMaterialClick(material, position, materialAdapter);
        } else if (materialListener.canSelectMaterial()) {
            materialListener.onMaterialSelected(true, material, position);
        }
    }

    public void setOnMaterialListener(ArMaterialItem listener) {
        materialListener = listener;
    }

    /**
     * Both this and setMaterial only forward to setOnMaterialListener.
     */
    public void setMaterialListener(ArMaterialItem listener) {
        setOnMaterialListener(listener);
    }

    @Override
    public void setMaterial(ArMaterialItem material) {
        setOnMaterialListener(material);
    }

    /** 3: the editor's AR effects; others are the camera's panel states. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setTabEnabled(boolean enabled) {
        tabEnabled = enabled;
    }

    public void setSearchEntryVisible(boolean visible) {
        searchEntryVisible = visible;
        updateEntries();
    }

    @Override
    public void onGroupPicked(int groupIndex) {
        // The third argument tells the view model whether the tapped tab is already the selected
        // one.
        if (!tabEnabled || !interactive || searchMode || groupIndex < 0 || groupIndex >= groups.size()) {
            return;
        }
        viewModel.onItemSelected(true, groupIndex, groups.get(groupIndex).getNumber() == selectedGroup);
    }

    /** Shows the group of the material (by its group's number). */
    @Override
    public void onGroupScrolled(int groupNumber) {
        setSelectedGroup(groupNumber);
    }

    public void setSelectedGroup(int groupNumber) {
        // Stored even while the view model is missing. The group-list observer then re-applies it
        // once the groups arrive.
        selectedGroup = groupNumber;
        if (viewModel != null) {
            viewModel.selectByNumber(groupNumber);
        }
    }

    public void scrollToGroup(int groupNumber) {
        // Does nothing if no group has that number or the tab list does not exist yet.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == groupNumber && groupList != null) {
                groupList.scrollToPosition(i);
                return;
            }
        }
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public int getSelectedGroupId() {
        return selectedGroup;
    }

    public int getCurrentGroupId() {
        return selectedGroup;
    }

    public int getSelectedMaterialId() {
        return selectedNumber;
    }

    /** The selected group's place among the tabs; -1 for none. */
    public int getSelectedPosition() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == selectedGroup) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the material for the host, as a tap on it would. */
    public void selectMaterial(ArMaterial material, int position) {
        if (material == null) {
            return;
        }
        // The group and the highlight change first, even when canApply then refuses. The host gets
        // false as downloadByTap, unlike a tap.
        setSelectedGroup(material.getGroupNumber());
        setSelectedNumber(material.getNumber());
        if (materialListener != null && materialListener.canApply(material)) {
            materialListener.onMaterialSelected(false, material, position);
        }
    }

    public void selectMaterial(ArMaterial material) {
        selectMaterial(material, 0);
    }

    public void clearSelection() {
        // The base class clears the selection first; only then is the host told that nothing is
        // selected.
        cancelSelection();
        if (materialListener != null) {
            materialListener.onArNoneSelected();
        }
    }

    /** A filter was applied over the AR material: the selection is drawn again. */
    public void onFilterApplied() {
        refreshSelection();
    }

    @Override
    public void refreshSelection() {
        // Rebinds both lists so that the tab and material highlights are redrawn.
        tabAdapter.notifyDataSetChanged();
        materialAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        if (viewModel != null) {
            // Ignored until the view model exists.
            viewModel.loadGroups(true);
        }
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onGroupLoaded(int groupIndex) {
        // A loaded group goes through the same guards as a tapped tab, so it can be refused while
        // searching or not interactive.
        onGroupPicked(groupIndex);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return SPAN_COUNT;
    }

    @Override
    public void onFirstShow() {
        // Shows the entries according to the current listener and mode, then reloads the groups
        // with the refresh flag.
        updateEntries();
        refresh();
    }
}
