/*
 * On each page change, reaches into the material fragment's fields to move the strip's bold tab,
 * scroll the strip to it, and record the position in the material view model.
 */
package com.elrovio.camera.montage;

import android.support.v4.view.ViewPager;

/** Swiping the material pages keeps the category strip and the view model's category in step. */
class MontagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MontageMaterialFragment fragment;

    MontagePageChangeListener(MontageMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.adapter.setSelectedPosition(position);
        fragment.binding.rvCategory.smoothScrollToPosition(position);
        fragment.materialViewModel.setCurrentCategoryIndex(position);
        // The bounds check guards the list lookup; selectCategory then finds the index again by
        // id, which resolves to the same position when ids are distinct.
        if (position < fragment.materialViewModel.getCategoryList().size()) {
            fragment.materialViewModel.selectCategory(fragment.materialViewModel.getCategoryList().get(position).getId());
        }
    }
}
