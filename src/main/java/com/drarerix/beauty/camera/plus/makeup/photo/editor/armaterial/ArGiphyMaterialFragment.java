/*
 * Builds its page entirely in code: a 15-span RecyclerView driven by MaterialAdapter and fed by
 * ArGiphyMaterialViewModel's results. setGiphyListener must be called before the view is created,
 * because the listener reaches the adapter only in onCreateView.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.MaterialAdapter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;

/**
 * The camera's GIF page: trending GIFs from Giphy, handed to the camera when tapped; none listed
 * when the service fails.
 */
public class ArGiphyMaterialFragment extends BaseFragment {

    private GiphyListener giphyListener;

    public static ArGiphyMaterialFragment newInstance() {
        return new ArGiphyMaterialFragment();
    }

    public void setGiphyListener(GiphyListener listener) {
        giphyListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 15);
        MaterialAdapter adapter = new MaterialAdapter(inflater.getContext());
        // This only installs the span lookup; the list itself gets the manager further down.
        adapter.setLayoutManager(layoutManager);
        adapter.setGiphyListener(giphyListener);
        // Scoped to this fragment, so the view model and its results outlive configuration changes
        // of the same fragment.
        ArGiphyMaterialViewModel viewModel = ViewModelProviders.of(this).get(ArGiphyMaterialViewModel.class);
        // Each new result replaces all rows with the TRENDING entry of the map.
        viewModel.getGiphyResults().observe(this, results -> {
            adapter.setData(results.get(ArGiphyMaterialViewModel.TRENDING));
            adapter.notifyDataSetChanged();
        });
        // A fresh load is asked for each time the view is created.
        viewModel.loadTrending();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        return list;
    }
}
