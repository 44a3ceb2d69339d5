package com.elrovio.camera.beauty;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieBlurListFragment;
import com.meitu.template.bean.Filter;

/** The movie screen's blur (light spot) list: a mode or a filter picked goes to the presenter. */
class MovieBlurListener implements MovieBlurListFragment.FilterListener {
    private final MovieActivity activity;

    MovieBlurListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(int mode) {
        activity.presenter.setFaculaType(mode);
    }

    @Override
    public void onFilterSelected(Filter filter) {
        activity.presenter.applyFilter(filter, true);
    }

    @Override
    public void onProgressChanged(int progress, int max) {
    }

    @Override
    public void onModeProgressChanged(int mode, int progress) {
    }

    @Override
    public void onTabClick() {
    }

    /** Not while the picture is still loading. */
    @Override
    public boolean isFilterSelectable() {
        return !activity.presenter.isLoading();
    }
}
