package com.norsato.beautymain.fragment;

import com.meitu.template.bean.Filter;

import framework.core.recommend.view.FilterRecommendView;

/** A recommended filter is picked as if tapped in the filter list. */
final class RecommendClickListener implements FilterRecommendView.OnRecommendClickListener {
    private final BeautyFilterEffectsFragment fragment;

    RecommendClickListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendClick(Filter filter) {
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.clickFilter(filter);
        }
    }
}
