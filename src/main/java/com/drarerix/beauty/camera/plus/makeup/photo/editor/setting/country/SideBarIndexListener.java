/*
 * Scans the shown list for the first row with the touched index and scrolls it to the top with no
 * offset. If no row has that index, the list stays where it is. The layout manager is cast, so the
 * list must use a LinearLayoutManager.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import android.support.v7.widget.LinearLayoutManager;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.WaveSideBarView;

/** A letter touched on the side bar scrolls the list to the first country under it. */
class SideBarIndexListener implements WaveSideBarView.OnSelectIndexItemListener {

    private final SelectCTActivity activity;

    SideBarIndexListener(SelectCTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectIndexItem(String index) {
        for (int i = 0; i < activity.filteredList.size(); i++) {
            if (activity.filteredList.get(i).getIndex().equals(index)) {
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
