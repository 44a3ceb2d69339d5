package com.norsato.beautymain.fragment;

import com.norsato.beautymain.data.BeautyModuleEntity;

import java.util.List;

/**
 * Opens the crop module once the tab's list is laid out, as a web entry in crop mode asks.
 */
final class CropModeTask implements Runnable {
    private final BeautySubmoduleTabFragment fragment;

    CropModeTask(BeautySubmoduleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<BeautyModuleEntity> entities = fragment.moduleEntities;
        if (entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getType() == 0) {
                fragment.dispatchMenuClick((BeautySubmoduleTabFragment.BeautySubmoduleViewHolder)
                        fragment.recyclerView.findViewHolderForAdapterPosition(i), 0);
                return;
            }
        }
    }
}
