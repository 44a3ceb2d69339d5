/*
 * Builds its grid in code as a four-column RecyclerView whose anonymous adapter reads the category
 * given by setCategory. Each cell shows the material's id as text and its selected flag as the
 * view's selected state. A tap only posts the material to the material view model's click event,
 * and whatever observes that event decides what happens next. updateMaterial flips one material's
 * flag and redraws that cell, while onPageReset redraws every cell from the current flags.
 */
package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.camera.ActivityCamera;

/** One category's materials in a grid; a tap goes to the panel through the material view model. */
public class MontageMaterialPageFragment extends MontagePageFragment {

    private MontageCategory category;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * Returns this so it can be chained after construction; without a category the grid reports no
     * items and shows nothing.
     */
    MontageMaterialPageFragment setCategory(MontageCategory category) {
        this.category = category;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MontageMaterialViewModel viewModel = ActivityCamera.getMontageViewModel(getActivity());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MontageMaterial material = category.getMaterials().get(position);
                TextView view = (TextView) holder.itemView;
                view.setText(String.valueOf(material.getId()));
                view.setSelected(material.isSelected());
                // The listener captures the material bound to this cell, so a tap reports the
                // material the cell showed when it was bound.
                view.setOnClickListener(v -> viewModel.getMaterialClickEvent().setValue(material));
            }

            @Override
            public int getItemCount() {
                return category == null ? 0 : category.getMaterials().size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    /** The material at index redrawn (selected or not). */
    void updateMaterial(int index, boolean selected) {
        // Does nothing before the view is created, with no category, or for an index outside the
        // category, so callers may pass any index.
        if (adapter != null && category != null && index >= 0 && index < category.getMaterials().size()) {
            category.getMaterials().get(index).setSelected(selected);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onPageReset() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
