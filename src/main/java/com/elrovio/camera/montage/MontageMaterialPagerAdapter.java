/*
 * Creates one material page per category on demand and records each live page by position, so
 * updateMaterial can reach a page's grid while it exists. destroyItem clears that slot when the
 * pager drops the page. setData with reset also makes the pager rebuild every page:
 * getItemPosition answers POSITION_NONE during that one notifyDataSetChanged call.
 */
package com.elrovio.camera.montage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The montage panel's pages: one material grid per category. */
public class MontageMaterialPagerAdapter extends FragmentStatePagerAdapter {

    private final List<MontageCategory> data = new ArrayList<>();
    private final List<MontageMaterialPageFragment> pages = new ArrayList<>();
    private boolean dropPages;

    public MontageMaterialPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /** The categories; with reset, pages built before are dropped. */
    public void setData(List<MontageCategory> categories, boolean reset) {
        data.clear();
        data.addAll(categories);
        if (reset) {
            pages.clear();
        }
        // The flag is set only around notifyDataSetChanged, during which the pager asks
        // getItemPosition about each page; clearing it afterwards lets later refreshes keep
        // existing pages.
        dropPages = reset;
        notifyDataSetChanged();
        dropPages = false;
    }

    @Override
    public int getItemPosition(Object object) {
        return dropPages ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        MontageMaterialPageFragment page = new MontageMaterialPageFragment().setCategory(data.get(position));
        // Pads the list with nulls so set works at any position; for example, creating position 2
        // first leaves [null, null, page].
        while (pages.size() <= position) {
            pages.add(null);
        }
        pages.set(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (position < pages.size()) {
            pages.set(position, null);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /** Redraws a material of a page that is built. */
    public void updateMaterial(int page, int index, boolean selected) {
        // A page the pager has not created, or has already destroyed, is skipped.
        if (page >= 0 && page < pages.size() && pages.get(page) != null) {
            pages.get(page).updateMaterial(index, selected);
        }
    }
}
