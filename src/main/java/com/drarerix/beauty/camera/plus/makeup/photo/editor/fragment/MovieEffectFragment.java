/*
 * Keeps the applied filter in its own field and reflects it into the row's highlight and the bar's
 * visibility through setSelectedFilter. That method runs again after a new list and when the view
 * is built, because the list and the view may arrive in either order and the highlight is found by
 * id. The listener hears only applyFilter and a clearing tap; the other setters change the display
 * silently.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.meitu.template.bean.Filter;

import java.util.List;

/**
 * The camera's movie effect panel: the movie filters in a row and the effect strength bar. Tapping
 * a filter applies it; tapping the applied one again clears it.
 */
public class MovieEffectFragment extends BaseFragment {

    public interface OnMovieFilterListener {
        void onFilterSelected(Filter filter);

        void onFilterCleared();
    }

    private final FilterNameAdapter adapter = new FilterNameAdapter(this::onFilterClick);
    private OnMovieFilterListener movieFilterListener;
    private SeekBar.OnSeekBarChangeListener effectSeekListener;
    private Filter selectedFilter;
    private SeekBar seekBar;

    public static MovieEffectFragment newInstance() {
        return new MovieEffectFragment();
    }

    public void setMovieFilterListener(OnMovieFilterListener listener) {
        movieFilterListener = listener;
    }

    public void setEffectSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        effectSeekListener = listener;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    public void setFilters(List<Filter> filters) {
        adapter.setFilters(filters);
        // Re-resolves the kept filter against the new list; if it is missing, the highlight goes
        // but the filter stays selected.
        setSelectedFilter(selectedFilter);
    }

    /** Marks the filter as the applied one, telling no one. */
    public void setSelectedFilter(Filter filter) {
        selectedFilter = filter;
        adapter.setSelectedPosition(adapter.indexOf(filter));
        if (seekBar != null) {
            // INVISIBLE keeps the bar's space, so the row does not jump when the filter is
            // cleared.
            seekBar.setVisibility(filter == null ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void selectMovieFilter(Filter filter) {
        setSelectedFilter(filter);
    }

    /** Applies the filter as if it were tapped. */
    public void applyFilter(Filter filter) {
        setSelectedFilter(filter);
        // A null filter clears the selection without telling the listener.
        if (movieFilterListener != null && filter != null) {
            movieFilterListener.onFilterSelected(filter);
        }
    }

    /** Selects the listed filter whose id is the effect's. */
    public void selectEffect(int effectId) {
        for (Filter filter : adapter.getFilters()) {
            // The null check comes first because comparing with an int unboxes the id.
            if (filter.getFilterId() != null && filter.getFilterId() == effectId) {
                setSelectedFilter(filter);
                return;
            }
        }
    }

    private void onFilterClick(Filter filter, int position) {
        // Tapping the applied filter's row clears it: with the applied filter at row 3, a tap on
        // row 3 calls onFilterCleared, while a tap on row 5 goes to applyFilter and
        // onFilterSelected.
        if (selectedFilter != null && position == adapter.indexOf(selectedFilter)) {
            setSelectedFilter(null);
            if (movieFilterListener != null) {
                movieFilterListener.onFilterCleared();
            }
            return;
        }
        applyFilter(filter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        seekBar = new SeekBar(inflater.getContext());
        seekBar.setOnSeekBarChangeListener(effectSeekListener);
        root.addView(seekBar);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        root.addView(list);
        // Brings the new bar's visibility and the highlight in line with a selection made before
        // the view existed.
        setSelectedFilter(selectedFilter);
        return root;
    }
}
