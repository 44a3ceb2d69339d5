/*
 * Hosts a ViewPager whose pages are MontageAdjustPageFragment instances, one per entry of
 * PAGE_TYPES in that order, each given its type.
 */
package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The montage's adjust panel: one page of sliders for each face part, swiped through. */
public class MontageAdjustFragment extends Fragment {

    /** Face, nose, eye, eyebrow, mouth. */
    static final int[] PAGE_TYPES = {2, 909, 4, 5, 6};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getContext());
        // FragmentPagerAdapter tags its child fragments with the pager's id, so a pager built in
        // code needs a generated one.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when no fragment exists yet for that position; position runs from 0
                // to PAGE_TYPES.length - 1.
                return new MontageAdjustPageFragment().withPageType(PAGE_TYPES[position]);
            }

            @Override
            public int getCount() {
                return PAGE_TYPES.length;
            }
        });
        return pager;
    }
}
